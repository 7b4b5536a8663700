package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 出入记录
 */
public class M_InOut implements Serializable {
}
