/*
 * A plain mutable holder for one video's fields. Nothing is checked or defaulted, so any string
 * that no setter filled stays null and videoResourceId stays 0.
 */
package melsario.hdvideoplayer.javafiles;

/**
 * One video of a list: a device file, a feed item, a playlist entry or a bundled clip.
 */
public class Video {
	private String id;
	private String title;
	private String path;
	private String thumb;
	private String duration;
	/**
	 * The raw resource id of a bundled clip. AppVideoPlayer appends it to an android.resource Uri,
	 * so an entry that never had it set would give id 0.
	 */
	private int videoResourceId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public int getVideoResourceId() {
		return videoResourceId;
	}

	public void setVideoResourceId(int videoResourceId) {
		this.videoResourceId = videoResourceId;
	}
}
