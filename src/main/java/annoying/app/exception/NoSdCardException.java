package annoying.app.exception;

/**
 * SDCard is not available to perform file operations.
 */
public final class NoSdCardException extends RuntimeException {
}
