package annoying.app.output;

/**
 * Receives processed audio as int samples, one chunk at a time. close() must be called once
 * writing is finished.
 */
public interface AudioSink
{
    /**
     * Output a chunk of results.
     */
    public void write(int[] chunk);
    
    /**
     * Cleanup any resources managed by the sink. 
     */
    public void close();
}
