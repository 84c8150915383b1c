package tv.galsania.edu.art.db.download;

/**
 * A downloaded (or downloading) part of a course with what the user may do with it: its download
 * state and whether it may still be played (valid, expired, taken offline). price and vipPrice are
 * above 0 when buying the course again, or becoming a VIP, would make an expired part playable (the
 * user's download_user row: watch_after_buy, watch_after_vip).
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
