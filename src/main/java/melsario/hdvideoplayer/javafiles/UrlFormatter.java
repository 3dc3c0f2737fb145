package melsario.hdvideoplayer.javafiles;

public class UrlFormatter {

	/**
	 * Base of the playlist feed (Atom, one entry per video); a run may point it at another server.
	 */
	public static String playlistFeedBase = "https://gdata.youtube.com/feeds/api/playlists/";

	public static String buildUrlForYoutubePlaylistFeed(String id) {
		return playlistFeedBase + id + "?v=2";
	}
}
