/*
 * Tests SequenceReader, which reads several readers one after another as one text. The content
 * joins up across the readers, empty ones included, and each reader is closed once it is used up
 * or when the sequence is closed; read then returns -1. It also checks the argument bounds of read
 * and that a null reader in the sequence fails with NullPointerException once it is reached.
 */
package vellavex.commonresources.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SequenceReaderTest {

  /** A reader that remembers whether it was closed. */
  private static class ClosingReader extends StringReader {
    /**
     * Set by close and readable by the tests, so they can check it after the sequence has used the
     * reader.
     */
    boolean _closed;

    ClosingReader(String text) {
      super(text);
    }

    @Override
    public void close() {
      _closed = true;
      super.close();
    }
  }

  private static String readAll(Reader reader) throws IOException {
    StringBuilder text = new StringBuilder();
    // A buffer of only three chars makes readAll loop many times, so each reader is read in
    // several pieces and the moves between readers happen inside the loop.
    char[] buffer = new char[3];
    int read;
    while ((read = reader.read(buffer, 0, buffer.length)) != -1) {
      text.append(buffer, 0, read);
    }
    return text.toString();
  }

  @Test
  void readsAllReadersAsOneTextAndClosesEach() throws IOException {
    ClosingReader first = new ClosingReader("Hello, ");
    ClosingReader empty = new ClosingReader("");
    ClosingReader last = new ClosingReader("world");
    SequenceReader reader = new SequenceReader(Arrays.asList(first, empty, last).iterator());

    assertEquals("Hello, world", readAll(reader));
    assertTrue(first._closed && empty._closed && last._closed);
    // Past the end, further reads keep returning -1 rather than failing on the closed readers.
    assertEquals(-1, reader.read());
  }

  @Test
  void closeClosesTheReadersNotYetRead() throws IOException {
    ClosingReader first = new ClosingReader("a");
    ClosingReader second = new ClosingReader("b");
    SequenceReader reader = new SequenceReader(first, second);

    reader.close();

    assertTrue(first._closed && second._closed);
    assertEquals(-1, reader.read());
  }

  @Test
  void rejectsInvalidArgumentsAndNullReaders() throws IOException {
    SequenceReader reader = new SequenceReader(new StringReader("a"), null);
    // Offset 1 plus length 2 goes beyond the array of length 2, so the bounds check fails before
    // anything is read.
    assertThrows(IndexOutOfBoundsException.class, () -> reader.read(new char[2], 1, 2));
    // A request for 4 chars gets only 1, all of "a"; the read stops at the end of the first reader
    // and does not yet touch the null one.
    assertEquals(1, reader.read(new char[4], 0, 4));
    assertThrows(NullPointerException.class, () -> reader.read(new char[4], 0, 4));
  }
}
