/*
 * Pitch-shifts a stream by granular overlap-add: process appends input to a pending queue and cuts
 * it into windowed grains of bufferSize samples. It resamples each grain by pitchRatio with linear
 * interpolation, adds spaced copies into a two-grain accumulator and emits the accumulator's first
 * half. Leftover input and output persist between calls in the two IntBuffers, so one instance
 * must serve one continuous stream in order.
 */
package annoying.effect;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.nio.Buffer;
import java.nio.IntBuffer;

/**
 * AudioProcessor that resamples windowed grains of the input by a pitch ratio
 * and overlaps them into the output.
 */
public class EchoProcessor implements AudioProcessor
{
    private static Logger log = LoggerFactory.getLogger(EchoProcessor.class);

    private float[] window;

    private int[] inputFrame;

    private int[] grainBuffer;

    private int[] outputFrame;

    private IntBuffer inputBuffer;

    private IntBuffer outputBuffer;

    private float pitchRatio;

    private int bufferSize;

    private float mix;


    public EchoProcessor(int maxBufferSize, int bufferSize, float pitchRatio, float mix)
    {
        this.bufferSize = bufferSize;
        this.pitchRatio = pitchRatio;
        this.mix = mix;
        this.window = new float[bufferSize];
        for (int i = 0; i < bufferSize; i++)
        {
            // Hann window, 0 at both ends and 1 at the centre; it is applied before and again
            // after resampling.
            this.window[i] = (float)(0.5 * (1 - Math.cos(2 * Math.PI * i / (bufferSize - 1))));
        }

        this.inputFrame = new int[bufferSize];
        this.grainBuffer = new int[2 * bufferSize];
        this.outputFrame = new int[2 * bufferSize];

        this.inputBuffer = IntBuffer.allocate(maxBufferSize + bufferSize);
        // Seeds the queue with bufferSize zeros, so output lags input by one grain.
        this.inputBuffer.put(this.inputFrame);
        this.outputBuffer = IntBuffer.allocate(maxBufferSize + bufferSize);
    }

    @Override
    public final int[] process(int[] input)
    {
        log.debug("Processing input of {} samples", input.length);

        // Add the input to the buffer
        this.inputBuffer.put(input);
        // Prepare the input buffer for the get
        ((Buffer)this.inputBuffer).flip();

        // Each pass consumes and emits bufferSize samples; for example, a first call with 1000
        // samples and bufferSize 300 runs four passes and leaves 200 output samples pending.
        while (this.outputBuffer.position() < input.length)
        {
            // Read a grain
            this.inputBuffer.get(this.inputFrame);

            // Apply the window on the read samples
            for (int i = 0; i < this.inputFrame.length; i++)
            {
                this.inputFrame[i] *= window[i];
            }
            for (int i = 0; i < bufferSize; i++)
            {
                // Slides the accumulator's second half down and clears it, carrying the previous
                // grain's tail forward.
                this.outputFrame[i] = this.outputFrame[bufferSize + i];
                this.outputFrame[bufferSize + i] = 0;
            }

            float tap = 0;
            for (int i = 0; i < bufferSize; i++, tap += this.pitchRatio)
            {
                // The read position advances by pitchRatio and wraps within the grain; with 1.65,
                // i=1 interpolates between samples 1 and 2 at t=0.65.
                int tap1 = (int)Math.floor(tap) % bufferSize;
                int tap2 = (tap1 + 1) % bufferSize;

                float t = tap % 1;
                this.grainBuffer[i] =
                        (int)((this.inputFrame[tap1] + (this.inputFrame[tap2] - this.inputFrame[tap1]) * t) * window[i]);
            }

            // Copies are spaced by delay; bufferSize 500 and mix 0.4 give 300, so copies start at
            // 0 and 300, and each sum is scaled by 0.8.
            for (int j = 0, delay = Math.round(bufferSize * (1 - mix)); j < bufferSize; j += delay)
            {
                for (int i = 0; i <= bufferSize; i++)
                {
                    this.outputFrame[j + i] =
                            (int)(((long)this.outputFrame[j + i] + this.grainBuffer[i]) * 0.8f);
                }
            }

            this.outputBuffer.put(this.outputFrame, 0, bufferSize);
        }

        // Keeps unread input for the next call.
        this.inputBuffer.compact();
        log.debug("Input buffer pending samples: {}", this.inputBuffer.position());

        int[] output = new int[input.length];
        ((Buffer)this.outputBuffer).flip();
        this.outputBuffer.get(output);
        this.outputBuffer.compact();
        log.debug("Output buffer pending samples: {}", this.outputBuffer.position());

        return output;
    }
}
