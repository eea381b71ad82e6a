package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

public final class c_2 {
   /**
    * Parsers are asked in list order. Returns the first result other than -1, or -1 for null input
    * or when none recognise it.
    */
   public static int a(List<ImageHeaderParser> parsers, InputStream _is, ArrayPool byteArrayPool) throws IOException {
      if (_is == null) {
    	  return -1;
      }
      InputStream orientedInputstream = _is;
      // Only streams without mark support are wrapped; others are used as given.
      if (!_is.markSupported()) {
    	  orientedInputstream = new RecyclableBufferedInputStream(_is, byteArrayPool);
      }
      // Each parser reads from the marked position and the stream is reset afterwards
      orientedInputstream.mark(5242880);
      int imageTypesCount = parsers.size();
      int detectedOrientation = -1;
      int index = 0;
      for (index = 0; index < imageTypesCount; ++index) {
    	  ImageHeaderParser parser = (ImageHeaderParser) parsers.get(index);
			try {
		        detectedOrientation = parser.getOrientation(orientedInputstream, byteArrayPool);
			} finally {
				// Reset runs even if the parser throws, so every parser starts from the marked
				// position.
				orientedInputstream.reset();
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
   public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> parsers, InputStream _is, ArrayPool byteArrayPool) throws IOException {
      if (_is == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      } else {
          InputStream orientedInputstream = _is;
    	  if (!_is.markSupported()) {
    		  orientedInputstream = new RecyclableBufferedInputStream(_is, byteArrayPool);
    	  }
    	  // Per java.io, reset may fail if a parser reads more than 5242880 bytes past the mark.
    	  orientedInputstream.mark(5242880);
          int imageTypesCount = parsers.size();
          ImageHeaderParser.ImageType imageType = ImageHeaderParser.ImageType.UNKNOWN;
          int index = 0;
          for (index = 0; index < imageTypesCount; ++index) {
              ImageHeaderParser parser = (ImageHeaderParser) parsers.get(index);
              try {
                  imageType = parser.getType(orientedInputstream);
              } finally {
                  orientedInputstream.reset();
              }
			 if(imageType != ImageHeaderParser.ImageType.UNKNOWN) {
				 return imageType;
			 }
          }
         return imageType;
      }


   }

   /**
    * A null buffer yields UNKNOWN without consulting any parser. Otherwise the first type other
    * than UNKNOWN wins.
    */
   public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> parsers, ByteBuffer bufferedImageData) throws IOException {
      if (bufferedImageData == null) {
    	  return ImageHeaderParser.ImageType.UNKNOWN;
      }
      int imageTypesCount = parsers.size();
      ImageHeaderParser.ImageType imageType = ImageHeaderParser.ImageType.UNKNOWN;
      int index = 0;
      for(index = 0; index < imageTypesCount; ++index) {
    	  ImageHeaderParser parser = (ImageHeaderParser) parsers.get(index);
			try {
		        imageType = parser.getType(bufferedImageData);
			} finally {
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
   public static int b(List<ImageHeaderParser> imageHeaderParsers, a_2 orientationReader) throws IOException {
      int imageTypesCount = imageHeaderParsers.size();
      for (int index = 0; index < imageTypesCount; ++index) {
          ImageHeaderParser parser = (ImageHeaderParser) imageHeaderParsers.get(index);
			int orientation = ((com.bumptech.glide.load.b_2) orientationReader).a(parser);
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
   public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> imageHeaderParsers, b_2 typeReader) throws IOException {
      int imageTypesCount = imageHeaderParsers.size();
      for(int index = 0; index < imageTypesCount; ++index) {
    	  ImageHeaderParser parser = (ImageHeaderParser) imageHeaderParsers.get(index);
    	  ImageHeaderParser.ImageType type = ((com.bumptech.glide.load.a_2) typeReader).a(parser);
    	if (type != ImageHeaderParser.ImageType.UNKNOWN) {
			return type;
    	}
    }
      return ImageHeaderParser.ImageType.UNKNOWN;
   }

   public interface a_2 {
   }

   public interface b_2 {
   }
}
