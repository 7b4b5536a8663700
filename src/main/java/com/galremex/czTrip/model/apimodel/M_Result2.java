/*
 * Carries four String state values with plain getters and setters and no logic, and can be written
 * with Java serialization.
 */
package com.galremex.czTrip.model.apimodel;

import java.io.Serializable;

public class M_Result2 implements Serializable{
   /**
    * All four fields are String, unlike the int state in CommonResult, so callers must compare
    * them by string equality.
    */
   private String state;
   private String cx1_state;
   private String cx2_state;
   private String cx3_state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCx1_state() {
        return cx1_state;
    }

    public void setCx1_state(String cx1_state) {
        this.cx1_state = cx1_state;
    }

    public String getCx2_state() {
        return cx2_state;
    }

    public void setCx2_state(String cx2_state) {
        this.cx2_state = cx2_state;
    }

    public String getCx3_state() {
        return cx3_state;
    }

    public void setCx3_state(String cx3_state) {
        this.cx3_state = cx3_state;
    }
}
