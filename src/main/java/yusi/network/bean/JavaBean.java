package yusi.network.bean;

import java.io.Serializable;

/**
 * A response body the requests parse with Gson.
 */
public interface JavaBean extends Serializable {
}
