/*
 * Checks that RSSGen.main turns file names read from standard input, one per line, into an RSS
 * feed printed to standard output. run swaps in byte streams for System.in and System.out, calls
 * main with a base URL and a description, then parses the captured text with Rome's SyndFeedInput.
 * assertItem checks each parsed entry's title, author, link and first enclosure.
 */
import com.sun.syndication.feed.synd.SyndEnclosure;
import com.sun.syndication.feed.synd.SyndEntry;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.io.SyndFeedInput;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class RSSGenTest {
    private static final String BASE = "http://localhost/videos";

    // Runs RSSGen.main with the given lines on System.in and parses what it prints.
    private static SyndFeed run(String lines) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(lines.getBytes("UTF-8")));
            // Autoflush is on, so everything main prints is in the buffer before it is decoded
            // below.
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            RSSGen.main(new String[]{BASE, "My videos"});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return new SyndFeedInput().build(new StringReader(printed.toString("UTF-8")));
    }

    private static void assertItem(Object item, String title, String author, String url) {
        SyndEntry entry = (SyndEntry) item;
        assertEquals(title, entry.getTitle());
        assertEquals(author, entry.getAuthor());
        assertEquals(url, entry.getLink());
        // An entry with no enclosure makes get(0) throw, which fails the test.
        SyndEnclosure enc = (SyndEnclosure) entry.getEnclosures().get(0);
        assertEquals(url, enc.getUrl());
        assertEquals("video/mp4", enc.getType());
    }

    @Test
    public void printsOneItemPerName() throws Exception {
        // Each name is expected to split at the dash, "Jane_Doe-My_Song.mp4" giving author "Jane
        // Doe" and title "My Song".
        SyndFeed feed = run("Jane_Doe-My_Song.mp4\nBob-Live_at_home.mp4\n");
        assertEquals(BASE, feed.getLink());
        assertEquals("My videos", feed.getDescription());
        List items = feed.getEntries();
        assertEquals(2, items.size());
        assertItem(items.get(0), "My Song", "Jane Doe", BASE + "/Jane_Doe-My_Song.mp4");
        assertItem(items.get(1), "Live at home", "Bob", BASE + "/Bob-Live_at_home.mp4");
    }

    @Test
    public void namesWithoutDashBlankFolderOrMp4() throws Exception {
        // The expected results are: no dash gives a null title and empty author, a blank line
        // links to BASE + "/", the folder is dropped, and an upper-case ".MP4" stays in the title.
        List items = run("nodash.mp4\n\nmy-clips/a-b.mp4\nJo-Clip.MP4\n").getEntries();
        assertEquals(4, items.size());
        assertItem(items.get(0), null, "", BASE + "/nodash.mp4");
        assertItem(items.get(1), null, "", BASE + "/");
        assertItem(items.get(2), "b", "a", BASE + "/a-b.mp4");
        assertItem(items.get(3), "Clip.MP4", "Jo", BASE + "/Jo-Clip.MP4");
    }
}
