package vellavex.commonresources.io;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A <tt>Reader</tt> that gets characters by concatenating another
 * <tt>Reader</tt> <i>s<tt><sub>1</sub></i>,
 * <i>s<tt><sub>2</sub></i>, ..., in that order.&nbsp; The characters are
 * supplied from the first reader until no more characters are available from
 * that reader, after which the characters from the second reader are supplied,
 * and so on.&nbsp; When the last reader is exhausted the characters returned by
 * this reader will be exhausted as well.
 * <p>
 * This reader first extracts characters from the first reader until that reader
 * returns an end of stream.&nbsp; Then it moves on to read characters from the
 * next one.
 */
public class SequenceReader extends Reader {
    private Iterator<? extends Reader> _readers;
    private Reader                     _nextReader;

    /**
     * Constructs a new <tt>SequenceReader</tt> with the given reader
     * <i>s<tt><sub>1</sub></i>, <i>s<tt><sub>2</sub></i>, ...,
     * iterator, in that order.
     *
     * <p>
     * The given readers are not supposed to be closed until they are used. The
     * closing of the returned reader must close all the underlying ones as
     * well.
     *
     *
     * @param readers
     *            Iterator for the underlying reader objects.
     */
    public SequenceReader(Iterator<? extends Reader> readers) {
        super();
        _readers = readers;
        try {
            // _nextReader is still null here, so nothing is closed and no IOException can come
            // from this first call.
            nextReader();
        } catch (IOException x) {
            throw new Error("panic");
        }
    }

    /**
     * Constructs a new <tt>SequenceReader</tt> with the given readers
     * <i>s<tt><sub>1</sub></i>, <i>s<tt><sub>2</sub></i>, ...,
     * array, in that order.
     *
     * <p>
     * The given readers are not supposed to be closed until they are used. The
     * closing of the returned reader must close all the underlying ones as
     * well.
     *
     * @param readers
     *            Array of underlying reader objects.
     */
    public SequenceReader(Reader... readers) {
        super();
        _readers = Arrays.asList(readers).iterator();
        try {
            nextReader();
        } catch (IOException x) {
            throw new Error("panic");
        }
    }

    /**
     * Closes the current reader before taking the next, so each reader is closed once when it is
     * left. A null element from the iterator raises NullPointerException. A null _nextReader after
     * this call means every reader is used up.
     */
    final void nextReader() throws IOException {
        if (_nextReader != null) {
            _nextReader.close();
        }
        if (_readers.hasNext()) {
            _nextReader = _readers.next();
            if (_nextReader == null) {
                throw new NullPointerException();
            }
        } else {
            _nextReader = null;
        }
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        // This is checked before the arguments, so once all readers are used up even invalid
        // arguments return -1.
        if (_nextReader == null) {
            return -1;
        }
        if (cbuf == null) {
            throw new NullPointerException();
        } else if (off < 0 || len < 0 || len > (cbuf.length - off)) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return 0;
        }
        int read = _nextReader.read(cbuf, off, len);
        // A result of 0 for a positive len counts as end of stream, the same as -1. The recursion
        // goes one level deeper for each empty reader in a row.
        if (read <= 0) {
            nextReader();
            return read(cbuf, off, len);
        }
        return read;
    }

    /**
     * Closes this stream and releases any system resources associated with it.
     * Closing a previously-closed stream has no effect.
     *
     * @throws IOException
     *             If an I/O error occurs.
     */
    @Override
    public void close() throws IOException {
        // Closes the current reader and every remaining one the iterator still yields. A second
        // call finds no current reader and an empty iterator, so it does nothing.
        do {
            nextReader();
        } while (_nextReader != null);
    }
}
