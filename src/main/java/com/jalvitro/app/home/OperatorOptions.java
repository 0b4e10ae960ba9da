/*
 * Holds one operator's extra recharge option labels and codes as parallel lists, with their count.
 */
package com.jalvitro.app.home;

import java.util.List;

class OperatorOptions{
    List labels;
    List codes;
    int count;
    final RechargeOptionsPanel outer;

    OperatorOptions(RechargeOptionsPanel panel){
        outer = panel;
    }
}
