/*
 * Reads the orientation of an image held by a file descriptor, using one parser. It rewinds the
 * descriptor, wraps a new FileInputStream over it in a buffer taken from the pool, and hands that
 * stream to the parser. HeaderProbe calls this once for each parser in its list.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class FileDescriptorOrientationReader implements HeaderProbe.OrientationReader {
   public final ParcelFileDescriptorRewinder rewinder;
   public final ArrayPool byteArrayPool;

   public FileDescriptorOrientationReader(ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool) {
      this.rewinder = rewinder;
      this.byteArrayPool = byteArrayPool;
   }

   public final int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
      RecyclableBufferedInputStream stream = null;
      try {
         // Rewinding first makes the parser read from the start of the file, whatever an earlier
         // reader consumed.
         stream = new RecyclableBufferedInputStream(new FileInputStream(this.rewinder.rewindAndGet().getFileDescriptor()), this.byteArrayPool);
         return imageHeaderParser.getOrientation(stream, this.byteArrayPool);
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
