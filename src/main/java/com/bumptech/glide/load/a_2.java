package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import y1.t_2;

public final class a_2 implements c_2.b_2 {
   public final ParcelFileDescriptorRewinder a;
   public final s1.b_2 b;

   public a_2(ParcelFileDescriptorRewinder rewinder, s1.b_2 byteArrayPool) {
      this.a = rewinder;
      this.b = byteArrayPool;
   }

   public final ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
      t_2 stream = null;
      try {
         stream = new t_2(new FileInputStream(this.a.a().getFileDescriptor()), this.b);
         return imageHeaderParser.c(stream);
      } finally {
         if (stream != null) {
            stream.b();
         }
         // The rewinder is called again after the stream is finished, even when parsing throws, so
         // the next parser starts from a rewound descriptor.
         this.a.a();
      }
   }
}
