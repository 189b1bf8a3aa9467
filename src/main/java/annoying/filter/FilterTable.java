/*
 * Holds carrier samples in a fixed-length array that callers fill by index.
 */
package annoying.filter;

/**
 * The carrier's samples, which a filter bank loops over.
 */
public final class FilterTable
{
    final int[] samples;

    FilterTable(int length)
    {
        this.samples = new int[length];
    }
}
