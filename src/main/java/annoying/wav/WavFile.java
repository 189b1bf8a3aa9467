/*
 * Parses a RIFF/WAVE header chunk by chunk up to the data chunk, then hands out little-endian
 * 16-bit frames on demand. It can also write such a file by placing a provisional header,
 * appending clipped frames and rewriting the header on close. An instance is either a reader, with
 * input set, or a writer, with output set, and close picks its path by which of the two is
 * non-null.
 */
package annoying.wav;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A RIFF/WAVE file of 16-bit PCM mono samples, read from a stream or written to a file.
 */
public final class WavFile
{
    /**
     * The RIFF, fmt and data headers of a plain 16-bit mono file add up to 44 bytes.
     */
    private static final int HEADER_SIZE = 44;

    private DataInputStream input;

    private RandomAccessFile output;

    private int sampleRate;

    private int frameCount;

    /**
     * Counts down as readFrames consumes frames, so reading stops at the end of the data chunk.
     */
    private int framesLeft;

    private WavFile(int sampleRate, int frameCount)
    {
        this.sampleRate = sampleRate;
        this.frameCount = frameCount;
        this.framesLeft = frameCount;
    }

    /**
     * Reads the header of a file and closes it again: the returned object gives its rate and count.
     */
    public static WavFile open(File file) throws IOException
    {
        // The stream closes as soon as this returns, so the result only serves for its rate and
        // count; readFrames on it would read a closed stream.
        try (InputStream stream = new FileInputStream(file))
        {
            return open(stream);
        }
    }

    /**
     * Reads the header; the frames that follow are read with readFrames.
     */
    public static WavFile open(InputStream stream) throws IOException
    {
        DataInputStream in = new DataInputStream(stream);
        byte[] id = new byte[4];
        in.readFully(id);
        if (!"RIFF".equals(new String(id, "US-ASCII")))
        {
            throw new IOException("Not a RIFF file");
        }
        readLittleInt(in);
        in.readFully(id);
        if (!"WAVE".equals(new String(id, "US-ASCII")))
        {
            throw new IOException("Not a WAVE file");
        }
        int rate = 0;
        boolean formatRead = false;
        while (true)
        {
            in.readFully(id);
            String chunk = new String(id, "US-ASCII");
            int size = readLittleInt(in);
            if ("fmt ".equals(chunk))
            {
                byte[] format = new byte[size];
                in.readFully(format);
                ByteBuffer b = ByteBuffer.wrap(format).order(ByteOrder.LITTLE_ENDIAN);
                // Offsets 0, 2 and 14 of the fmt chunk hold the format tag, the channel count and
                // the bits per sample. A fmt chunk shorter than 16 bytes makes these reads throw.
                if (b.getShort(0) != 1 || b.getShort(2) != 1 || b.getShort(14) != 16)
                {
                    throw new IOException("Only 16-bit PCM mono WAV is supported");
                }
                rate = b.getInt(4);
                formatRead = true;
            }
            else if ("data".equals(chunk))
            {
                if (!formatRead)
                {
                    throw new IOException("WAV data before its format");
                }
                // Returning at the data header leaves the stream on the first frame. An odd size
                // drops its last byte, so 1001 bytes gives 500 frames.
                WavFile wav = new WavFile(rate, size / 2);
                wav.input = in;
                return wav;
            }
            else
            {
                // RIFF pads odd-sized chunks with one byte, so a size of 7 skips 8 bytes.
                in.skipBytes(size + (size & 1));
            }
        }
    }

    /**
     * Creates the file with a header for the given frame count; setFrameCount changes it before
     * close.
     */
    public static WavFile create(File file, int frames, int sampleRate) throws IOException
    {
        WavFile wav = new WavFile(sampleRate, frames);
        wav.output = new RandomAccessFile(file, "rw");
        // Truncating first keeps the tail of a longer old file from surviving behind the new data.
        wav.output.setLength(0);
        wav.output.write(wav.header());
        return wav;
    }

    private static int readLittleInt(DataInputStream in) throws IOException
    {
        // DataInputStream reads big-endian, so reversing the bytes yields the file's little-endian
        // value.
        return Integer.reverseBytes(in.readInt());
    }

    private byte[] header()
    {
        int dataSize = this.frameCount * 2;
        ByteBuffer b = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data.
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1);
        // The byte rate is two bytes per frame times the rate, and each frame is one 2-byte block.
        b.putInt(this.sampleRate).putInt(this.sampleRate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataSize);
        return b.array();
    }

    public final int getSampleCount()
    {
        return this.frameCount;
    }

    public final int getSampleRate()
    {
        return this.sampleRate;
    }

    /**
     * Sets the frame count that close writes into the header.
     */
    public final void setFrameCount(int frames)
    {
        this.frameCount = frames;
    }

    /**
     * @return the frames read into buffer, at most count; 0 at the end of the data.
     */
    public final int readFrames(int[] buffer, int count) throws IOException
    {
        int read = 0;
        try
        {
            for (; read < count && this.framesLeft > 0; read++, this.framesLeft--)
            {
                // A sample stored as the bytes 00 80 reads as 0x0080, reverses to 0x8000 and
                // widens to -32768.
                buffer[read] = Short.reverseBytes(this.input.readShort());
            }
        }
        catch (EOFException e)
        {
            // A short stream ends the data early. read counts only completed samples, because the
            // increment runs after the assignment.
            this.framesLeft = 0;
        }
        return read;
    }

    /**
     * Appends count frames, each clipped to 16 bits.
     */
    public final void writeFrames(int[] buffer, int count) throws IOException
    {
        ByteBuffer b = ByteBuffer.allocate(count * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < count; i++)
        {
            // Values beyond 16 bits are clipped, so 40000 is written as 32767 rather than
            // wrapping.
            b.putShort((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, buffer[i])));
        }
        this.output.write(b.array());
    }

    /**
     * Closes the stream or file; a written file gets its final header.
     */
    public final void close() throws IOException
    {
        if (this.output != null)
        {
            // The header is rewritten at offset 0 with the current frame count, so setFrameCount
            // must be called before close for the sizes to match the frames written.
            this.output.seek(0);
            this.output.write(header());
            this.output.close();
        }
        else
        {
            this.input.close();
        }
    }
}
