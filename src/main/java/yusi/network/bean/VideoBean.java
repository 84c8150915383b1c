package yusi.network.bean;

import java.io.Serializable;

/**
 * A video item of a fixed list (RequestFixedData).
 */
public class VideoBean implements Serializable {
}
