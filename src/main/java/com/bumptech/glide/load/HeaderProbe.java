/*
 * Asks an ordered list of image header parsers for an image's type or orientation, reading from a
 * stream, a ByteBuffer or a rewindable file descriptor. After every parser the source goes back to
 * one starting point, through a stream reset, a buffer rewind or a descriptor rewind, so each
 * parser reads the same bytes. The first definite answer wins. -1 and UNKNOWN mean no parser
 * recognised the data, and an empty list returns them at once.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

public final class HeaderProbe {
   /**
    * Parsers are asked in list order. Returns the first result other than -1, or -1 for null input
    * or when none recognise it.
    */
   public static int getOrientation(List<ImageHeaderParser> parsers, InputStream inputStream, ArrayPool byteArrayPool) throws IOException {
      if (inputStream == null) {
    	  return -1;
      }
      // markedStream is the stream every parser reads. reset on it needs a prior mark, which the
      // raw stream may not allow.
      InputStream markedStream = inputStream;
      // Only streams without mark support are wrapped; others are used as given.
      if (!inputStream.markSupported()) {
    	  markedStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
      }
      // Each parser reads from the marked position and the stream is reset afterwards
      markedStream.mark(5242880);
      int imageTypesCount = parsers.size();
      // Stays -1 when the list is empty, and that is then the result.
      int detectedOrientation = -1;
      int index = 0;
      // Example: with parsers A and B, A returns -1 and the stream is reset. B then returns 3, the
      // loop breaks and 3 is returned without asking any later parser.
      for (index = 0; index < imageTypesCount; ++index) {
    	  ImageHeaderParser parser = parsers.get(index);
			try {
		        detectedOrientation = parser.getOrientation(markedStream, byteArrayPool);
			} finally {
				// Reset runs even if the parser throws, so every parser starts from the marked
				// position.
				markedStream.reset();
			}
    	  if(detectedOrientation != -1) {
                break;
    	  }
       }
      return detectedOrientation;
   }

   /**
    * Same probing as the orientation lookup, but stops at the first type other than UNKNOWN.
    */
   public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream inputStream, ArrayPool byteArrayPool) throws IOException {
      if (inputStream == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      } else {
          InputStream markedStream = inputStream;
    	  if (!inputStream.markSupported()) {
    		  markedStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
    	  }
    	  // Per java.io, reset may fail if a parser reads more than 5242880 bytes past the mark.
    	  markedStream.mark(5242880);
          int imageTypesCount = parsers.size();
          // UNKNOWN is both the start value and the result for an empty list.
          ImageHeaderParser.ImageType imageType = ImageHeaderParser.ImageType.UNKNOWN;
          int index = 0;
          for (index = 0; index < imageTypesCount; ++index) {
              ImageHeaderParser parser = parsers.get(index);
              try {
                  imageType = parser.getType(markedStream);
              } finally {
                  markedStream.reset();
              }
			 if(imageType != ImageHeaderParser.ImageType.UNKNOWN) {
				 return imageType;
			 }
          }
         // Reached only when no parser matched, so the value is UNKNOWN.
         return imageType;
      }


   }

   /**
    * A null buffer yields UNKNOWN without consulting any parser. Otherwise the first type other
    * than UNKNOWN wins.
    */
   public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, ByteBuffer bufferedImageData) throws IOException {
      if (bufferedImageData == null) {
    	  return ImageHeaderParser.ImageType.UNKNOWN;
      }
      // A ByteBuffer needs no wrapping, because rewinding it after each parser restores its
      // position.
      int imageTypesCount = parsers.size();
      ImageHeaderParser.ImageType imageType = ImageHeaderParser.ImageType.UNKNOWN;
      int index = 0;
      for(index = 0; index < imageTypesCount; ++index) {
    	  ImageHeaderParser parser = parsers.get(index);
			try {
		        imageType = parser.getType(bufferedImageData);
			} finally {
			       // Runs even when the parser throws, so the caller also gets the buffer back
			       // rewound.
			       ByteBufferUtil.rewind(bufferedImageData);
			}
	       if(imageType != ImageHeaderParser.ImageType.UNKNOWN) {
	          return imageType;
	       }
       }
      return ImageHeaderParser.ImageType.UNKNOWN;
   }

   /**
    * The cast means only the descriptor-backed reader in this package is accepted; any other
    * implementation throws ClassCastException. Returns the first result other than -1.
    */
   public static int getOrientation(List<ImageHeaderParser> imageHeaderParsers, OrientationReader orientationReader) throws IOException {
      int imageTypesCount = imageHeaderParsers.size();
      for (int index = 0; index < imageTypesCount; ++index) {
          ImageHeaderParser parser = imageHeaderParsers.get(index);
			// Each call opens, parses and rewinds on its own, so no mark is needed here.
			int orientation = ((FileDescriptorOrientationReader) orientationReader).getOrientation(parser);
    	  if(orientation != -1) {
    		  return orientation;
    	  }
       }
      return -1;
   }

   /**
    * The cast accepts only the descriptor-backed type reader; others throw ClassCastException.
    * Each parser gets its own freshly opened stream.
    */
   public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> imageHeaderParsers, TypeReader typeReader) throws IOException {
      int imageTypesCount = imageHeaderParsers.size();
      for(int index = 0; index < imageTypesCount; ++index) {
    	  ImageHeaderParser parser = imageHeaderParsers.get(index);
    	  // An IOException from the reader is not caught, so it stops the loop and reaches the
    	  // caller.
    	  ImageHeaderParser.ImageType type = ((FileDescriptorTypeReader) typeReader).getType(parser);
    	if (type != ImageHeaderParser.ImageType.UNKNOWN) {
			return type;
    	}
    }
      return ImageHeaderParser.ImageType.UNKNOWN;
   }

   /**
    * Declares no methods, so the descriptor probes above cast to the concrete reader in order to
    * call it.
    */
   public interface OrientationReader {
   }

   /**
    * Plays the same marker role for type lookups.
    */
   public interface TypeReader {
   }
}
