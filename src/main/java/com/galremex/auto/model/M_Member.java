package com.galremex.auto.model;

/**
 * 会员卡 (the code builds only an empty one)
 */
public class M_Member {
}
