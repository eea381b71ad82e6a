/*
 * Checks HeaderProbe's static helpers, which ask each parser in turn for an image type or an
 * orientation and return the first known answer. The source can be a stream, a ByteBuffer or a
 * reader over a file descriptor. A null source gives UNKNOWN for a type and -1 for an orientation.
 */
package com.bumptech.glide.load;

import static com.bumptech.glide.load.HeaderProbe.getOrientation;
import static com.bumptech.glide.load.HeaderProbe.getType;
import static org.junit.Assert.assertEquals;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The probes ask Exif's parser first, which knows orientations but no types, then Glide's own. */
@RunWith(RobolectricTestRunner.class)
public class HeaderProbeTest {
    /** A JPEG start with an Exif block whose one tag says orientation 6. */
    private static final byte[] JPEG = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
            0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, 0xFF, 0xD9);
    /**
     * The tests expect this to read as a PNG with no orientation.
     */
    private static final byte[] PNG = bytes(0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1,
            0, 0, 0, 1, 8, 2, 0, 0, 0);
    private final List<ImageHeaderParser> parsers = Arrays.asList(new ExifInterfaceImageHeaderParser(), new DefaultImageHeaderParser());
    /**
     * Supplies the byte arrays that the stream-reading calls need.
     */
    private final LruArrayPool pool = new LruArrayPool();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low eight bits, so 0xFF is stored as -1; taking ints lets the
            // tables be written without a cast on each value.
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    private ParcelFileDescriptorRewinder rewinder(byte[] content) throws Exception {
        // A fresh file for each call, in the rule's folder, which is deleted after the test.
        File file = folder.newFile();
        Files.write(file.toPath(), content);
        // Opened read-only; the rewinder lets each parser start again from the first byte.
        return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    @Test
    public void streamsAndBuffersGiveTheFirstKnownType() throws Exception {
        // The JPEG's type comes from DefaultImageHeaderParser, since the Exif parser answers no
        // types.
        assertEquals(ImageType.JPEG, getType(parsers, new ByteArrayInputStream(JPEG), pool));
        assertEquals(ImageType.PNG, getType(parsers, ByteBuffer.wrap(PNG)));
        assertEquals(ImageType.UNKNOWN, getType(parsers, null, pool));
        // The cast picks the ByteBuffer overload, which a bare null would leave ambiguous with the
        // reader overload.
        assertEquals(ImageType.UNKNOWN, getType(parsers, (ByteBuffer) null));
    }

    @Test
    public void streamsGiveTheFirstKnownOrientation() throws Exception {
        assertEquals(6, getOrientation(parsers, new ByteArrayInputStream(JPEG), pool));
        // Neither parser finds an orientation in the PNG, so the result is -1, the value for not
        // found.
        assertEquals(-1, getOrientation(parsers, new ByteArrayInputStream(PNG), pool));
        assertEquals(-1, getOrientation(parsers, null, pool));
    }

    @Test
    public void fileDescriptorsAreRewoundForEachParser() throws Exception {
        // Without a rewind between parsers, the second would read from wherever the first stopped
        // and miss the header.
        assertEquals(ImageType.PNG, getType(parsers, new FileDescriptorTypeReader(rewinder(PNG), pool)));
        assertEquals(6, getOrientation(parsers, new FileDescriptorOrientationReader(rewinder(JPEG), pool)));
        assertEquals(-1, getOrientation(parsers, new FileDescriptorOrientationReader(rewinder(PNG), pool)));
    }
}
