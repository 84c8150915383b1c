package tv.galsania.edu.art.db.download;

/**
 * A downloaded (or downloading) part of a course with what the user may do with it: its download
 * state and whether it may still be played (valid, expired, taken offline), with the prices to buy
 * it again or to watch it as a VIP.
 */
public class DownloadPart {
	public String courseId;
	public String videoId;
	public int index;
	public String title;
	public DownloadInfo.DownloadState state;
	public DownloadContract.PlayState playState;
	public int speed;
	public double progress;
	public int size;
	public double price;
	public double vipPrice;
}
