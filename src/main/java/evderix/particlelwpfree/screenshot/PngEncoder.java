package evderix.particlelwpfree.screenshot;

import com.badlogic.gdx.graphics.k;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * This is the class PngEncoder. It does encoding of PNG image (only a few
 * chunks are supported and the image is always the same type, 8bit,
 * compression...). The entry function takes the input pixmap and returns byte
 * array that represents the input argument as PNG image.
 * 
 */
public final class PngEncoder 
{
    static int[] crcTable = null;

    /**
     * Builds an IHDR chunk from the pixmap's size, an IDAT chunk of compressed pixels and an empty
     * IEND chunk. It writes them in that order after the fixed leading bytes.
     */
    public static byte[] encode(k pixmap) throws IOException {
        byte[] pngIdBytes = { -119, 80, 78, 71, 13, 10, 26, 10 };

		int width = pixmap.c(), height = pixmap.d();
        // 13 bytes is the exact IHDR payload: two 4-byte ints followed by five single bytes.
        ByteArrayOutputStream imgBytes = new ByteArrayOutputStream(13);
        DataOutputStream imgBytes_data = new DataOutputStream(imgBytes);

        imgBytes_data.writeInt(width);
        imgBytes_data.writeInt(height);
        // 8 bit per channel
        imgBytes_data.writeByte(8);
        // RGBA colour type; compression, filter and interlace methods 0
        imgBytes_data.writeByte(6);
        imgBytes_data.writeByte(0);
        imgBytes_data.writeByte(0);
        imgBytes_data.writeByte(0);

        byte[] ihdr = createChunk("IHDR", imgBytes.toByteArray());
        byte[] idat = buildImageData(pixmap);
        byte[] iend = createChunk("IEND", new byte[0]);

		ByteArrayOutputStream png = new ByteArrayOutputStream(pngIdBytes.length+ihdr.length+idat.length+iend.length);
		png.write(pngIdBytes);
		png.write(ihdr);
		png.write(idat);
		png.write(iend);

		return png.toByteArray();
    }

    private static byte[] buildImageData(k pixmap) throws IOException {
		int width = pixmap.c(), height = pixmap.d();
		
        // Each row needs one filter byte plus 4 bytes per pixel. Example: a 2×3 image needs 3·2·4
        // + 3 = 27 bytes.
        byte[] imgData = new byte[height * width * 4 + height];
		int pos = 0;
		
		for (int y = 0; y < height; y++) 
		{
            // for no filters
            imgData[pos++] = 0;
			
			for (int x = 0; x < width; x++) 
			{
				int color = pixmap.a(x, y);
				// The packed pixel int is split with its most significant byte first into four
				// channel bytes, giving four bytes per pixel as the colour type written in IHDR
				// requires.
				imgData[pos++] = (byte)((color) >> 24 & 255);
				imgData[pos++] = (byte)((color) >> 16 & 255);
				imgData[pos++] = (byte)((color) >> 8 & 255);
				imgData[pos++] = (byte)(color & 255);
            }
		}

        // Level 9 is the strongest compression, so file size is traded for CPU time.
        Deflater deflater = new Deflater(9);

        ByteArrayOutputStream idatBytes = new ByteArrayOutputStream();
        DeflaterOutputStream compressedData = new DeflaterOutputStream(idatBytes, deflater);
        compressedData.write(imgData);
        // finish flushes the remaining compressed bytes into idatBytes. end then frees the
        // deflater's native memory, and it is only safe once all output has been produced.
        compressedData.finish();
        deflater.end();

		return createChunk("IDAT", idatBytes.toByteArray());
    }

    private static byte[] createChunk(String type, byte[] data) throws IOException {
        // 12 extra bytes hold the 4-byte length, the 4-byte type and the 4-byte CRC.
        ByteArrayOutputStream chunk = new ByteArrayOutputStream(data.length + 12);
        DataOutputStream chunkData = new DataOutputStream(chunk);

        // write data length
        chunkData.writeInt(data.length);

        // write chunk type, data
        byte[] buffer = new byte[4];
        for (int i = 0; i < 4; i++) {
            // Casting each char to byte keeps only its low 8 bits, so type must have at least 4
            // characters. A shorter string throws StringIndexOutOfBoundsException.
            buffer[i] = ((byte) type.charAt(i));
        }
        chunkData.write(buffer);
        chunkData.write(data);

        // write crc code
        int crcValue = -1;
        // The CRC starts at all ones, runs over the type bytes and then the data, and is inverted
        // when written. The length field is not included in the CRC.
        crcValue = computeCrc(crcValue, buffer);
        chunkData.writeInt(~computeCrc(crcValue, data));

        return chunk.toByteArray();
    }

    private static int computeCrc(int crc, byte[] buffer) {
        // The lookup table is built on the first call and kept in the static field for all later
        // chunks.
        if (crcTable == null) {
            crcTable = new int[256];
            for (int n = 0; n < 256; n++) {
                int c = n;
                for (int k = 0; k < 8; k++) {
                    // (c & 1) times the constant gives either 0 or the constant, so the constant
                    // is XORed in only when the low bit is set.
                    c = (c & 1) * -306674912 ^ c >>> 1;
                }
                crcTable[n] = c;
            }
        }
        for (int n = 0; n < buffer.length; n++) {
            int c = buffer[n];
            // Bytes are sign-extended, so & 0xFF keeps the index in 0..255. The >>> operator
            // shifts zeros into the high bits.
            crc = crcTable[(crc ^ c) & 0xFF] ^ crc >>> 8;
        }
        return crc;
    }
}
