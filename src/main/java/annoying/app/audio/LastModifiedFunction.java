/*
 * Guava function giving a File's last-modified time as a boxed Long, so an Ordering can sort files
 * by it.
 */
package annoying.app.audio;

import com.google.common.base.Function;

import java.io.File;

/**
 * Maps a recording file to its modification time.
 */
final class LastModifiedFunction implements Function {
    private RecordingStorage parent;

	LastModifiedFunction(RecordingStorage parent) {
            this.parent = parent;
        }

        @Override
	public final Object apply(Object obj) {
            return ((File)obj).lastModified();
	}    
}
