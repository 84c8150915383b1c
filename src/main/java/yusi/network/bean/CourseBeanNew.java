package yusi.network.bean;

import java.io.Serializable;

/**
 * A related course in a course answer.
 */
public class CourseBeanNew implements Serializable {
}
