package com.galremex.czTrip.Receiver;

/**
 * 推送的页面：只作为 AppApplication 中保存的对象类型（setMainActivity/getMainActivity）
 */
public class PustDemoActivity {
}
