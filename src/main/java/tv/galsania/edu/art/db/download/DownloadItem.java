package tv.galsania.edu.art.db.download;

/**
 * A course with downloaded parts, as the download list shows it.
 */
public class DownloadItem {
	public String id;
	public String title;
	public String cover;
	public String teacher;
	public int partCount;
}
