package melsario.hdvideoplayer.javafiles;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the streaming page's RSS 2.0 feed and the playlists' Atom feeds.
 */
public class RssFeedParser {

	/**
	 * Address of the streaming RSS feed; a run may point it at another server.
	 */
	public static String rssFeedUrl = "https://example.com/videos/rss.xml";

	public NodeList getRSSFeedItems() {
		return getNodes(rssFeedUrl, "item");
	}

	public NodeList getResponceNodeList(String url) {
		return getNodes(url, "entry");
	}

	// null when the feed cannot be read or parsed
	private NodeList getNodes(String url, String tag) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(in).getElementsByTagName(tag);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("RssFeedParser", "cannot read " + url, e);
			return null;
		}
	}

	/**
	 * The item's title and video address (enclosure or media:content), or null when it has no video.
	 */
	public Video getResult(NodeList nodes, int i) {
		Element item = (Element) nodes.item(i);
		String path = attribute(item, "enclosure", "url");
		if (path == null) {
			path = attribute(item, "media:content", "url");
		}
		if (path == null) {
			return null;
		}
		Video video = new Video();
		video.setTitle(text(item, "title"));
		video.setPath(path);
		video.setThumb(attribute(item, "media:thumbnail", "url"));
		return video;
	}

	/**
	 * The entry's video id, title, duration in seconds, thumbnail address and page address.
	 */
	public Video getPlaylistItems(NodeList nodes, int i) {
		Element entry = (Element) nodes.item(i);
		Video video = new Video();
		video.setId(text(entry, "yt:videoid"));
		video.setTitle(text(entry, "title"));
		video.setDuration(attribute(entry, "yt:duration", "seconds"));
		video.setThumb(attribute(entry, "media:thumbnail", "url"));
		NodeList links = entry.getElementsByTagName("link");
		for (int l = 0; l < links.getLength(); l++) {
			Element link = (Element) links.item(l);
			if ("alternate".equals(link.getAttribute("rel"))) {
				video.setPath(link.getAttribute("href"));
			}
		}
		return video;
	}

	private String text(Element parent, String tag) {
		NodeList found = parent.getElementsByTagName(tag);
		return found.getLength() == 0 ? null : found.item(0).getTextContent();
	}

	private String attribute(Element parent, String tag, String name) {
		NodeList found = parent.getElementsByTagName(tag);
		return found.getLength() == 0 ? null : ((Element) found.item(0)).getAttribute(name);
	}
}
