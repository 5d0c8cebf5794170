/*
 * Builds an RSS 2.0 feed as a string from file paths read line by line from standard input, with
 * one entry per path. Each entry links to the base URL plus the file's name and carries a
 * video/mp4 enclosure at that same URL. main passes its two arguments as base URL and description
 * and prints the result.
 */
import com.sun.syndication.feed.synd.SyndEnclosure;
import com.sun.syndication.feed.synd.SyndEnclosureImpl;
import com.sun.syndication.feed.synd.SyndEntryImpl;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.feed.synd.SyndFeedImpl;
import com.sun.syndication.io.FeedException;
import com.sun.syndication.io.SyndFeedOutput;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class RSSGen {
    public static void main(String[] args) throws FeedException, IOException {
        // Fewer than two arguments throws ArrayIndexOutOfBoundsException.
        System.out.println(getRSS(args[0],args[1]));
    }

    public static String getRSS(String baseUrl, String desc) throws FeedException, IOException {
        String feedType = "rss_2.0";
        SyndFeed feed = new SyndFeedImpl();
        feed.setEncoding("UTF-8");
        feed.setFeedType(feedType);
        feed.setTitle("RSSGen");
        feed.setLink(baseUrl);
        feed.setDescription(desc);

        List entries = new ArrayList();
        feed.setEntries(entries);
        Vector myFiles=new Vector();
        BufferedReader br=new BufferedReader(new InputStreamReader(System.in));
        String str;
        // Blocks until standard input ends; every line, empty ones included, becomes an entry.
        while((str=br.readLine())!=null){
            myFiles.add(str);
        }
        for(int i=0;i<myFiles.size();i++){
            String fileName = (String)myFiles.elementAt(i);
            File file=new File(fileName);
            SyndEntryImpl entry = new SyndEntryImpl();
            // Names of the form "author-title.mp4" give the entry's author and title
            int firstDash=file.getName().indexOf('-');
            // Splits at the first dash only, so "John_Doe-My_Talk.mp4" gives author "John Doe" and
            // title "My Talk"; names without a dash get neither.
            if (firstDash != -1) {
                String author = file.getName().substring(0,firstDash);
                String title = file.getName().substring(firstDash+1);
                // Cuts at the last ".mp4" occurrence; other extensions stay in the title.
                int mp4Extension = title.lastIndexOf(".mp4");
                if(mp4Extension != -1) {
                    title = title.substring(0,mp4Extension);
                }
                entry.setTitle(normalize(title));
                entry.setAuthor(normalize(author));
            }
            // Only the bare file name is appended, so directories in the input path are dropped.
            entry.setLink(baseUrl+"/"+file.getName());

            SyndEnclosure enc = new SyndEnclosureImpl();
            enc.setUrl(baseUrl+"/"+file.getName());
            enc.setType("video/mp4");

            List enclosures = new ArrayList();
            enclosures.add(enc);
            entry.setEnclosures(enclosures);

            entries.add(entry);
        }

        SyndFeedOutput output = new SyndFeedOutput();
        return output.outputString(feed);
    }

    private static String normalize(String in) {
        // Underscores become spaces; nothing else changes.
        return in.replace('_',' ');
    }
}
