package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 操作记录
 */
public class M_OperateRecord implements Serializable {
}
