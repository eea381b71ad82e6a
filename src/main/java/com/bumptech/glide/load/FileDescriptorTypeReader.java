/*
 * Finds the image type of a file descriptor's contents with one parser, in the same steps as the
 * orientation reader: rewind, buffer a fresh FileInputStream from the pool, parse, then release
 * the buffer and rewind again.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class FileDescriptorTypeReader implements HeaderProbe.TypeReader {
   public final ParcelFileDescriptorRewinder rewinder;
   public final ArrayPool byteArrayPool;

   public FileDescriptorTypeReader(ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool) {
      this.rewinder = rewinder;
      this.byteArrayPool = byteArrayPool;
   }

   public final ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
      RecyclableBufferedInputStream stream = null;
      try {
         // The rewind before opening means the parser sees the file from its first byte.
         stream = new RecyclableBufferedInputStream(new FileInputStream(this.rewinder.rewindAndGet().getFileDescriptor()), this.byteArrayPool);
         // Unlike the orientation lookup, the type lookup takes only the stream, not the pool.
         return imageHeaderParser.getType(stream);
      } finally {
         if (stream != null) {
            stream.release();
         }
         // The rewinder is called again after the stream is finished, even when parsing throws, so
         // the next parser starts from a rewound descriptor.
         this.rewinder.rewindAndGet();
      }
   }
}
