package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class a_2 implements c_2.b_2 {
   public final ParcelFileDescriptorRewinder a;
   public final ArrayPool b;

   public a_2(ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool) {
      this.a = rewinder;
      this.b = byteArrayPool;
   }

   public final ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
      RecyclableBufferedInputStream stream = null;
      try {
         stream = new RecyclableBufferedInputStream(new FileInputStream(this.a.rewindAndGet().getFileDescriptor()), this.b);
         return imageHeaderParser.getType(stream);
      } finally {
         if (stream != null) {
            stream.release();
         }
         // The rewinder is called again after the stream is finished, even when parsing throws, so
         // the next parser starts from a rewound descriptor.
         this.a.rewindAndGet();
      }
   }
}
