// Stands in for the maker's SDK ad data; the stand-in player plays no ads, so it carries nothing.
package com.lecloud.ad;

import java.io.Serializable;

public class AdPlayInfo implements Serializable {
}
