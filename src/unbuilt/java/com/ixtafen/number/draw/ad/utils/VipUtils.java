package com.ixtafen.number.draw.ad.utils;

import com.ixtafen.config.EwConfigSDK;
import com.ixtafen.number.draw.ad.constant.GsonX;
import com.ixtafen.number.draw.ad.constant.TypeParam;
import com.ixtafen.number.draw.ad.jsonbean.VipTest;

@Deprecated
public class VipUtils {

    public static final int TEST_A = 1;
    public static final int TEST_B = 2;

    private final VipTest test;

    public VipUtils() {
        String config = EwConfigSDK.getStringValue(TypeParam.AB_VIP_TEST, "");
        // A missing or blank parameter throws, so construction fails.
        if (config.isEmpty() || config.trim().equals("")) {
            throw new NullPointerException("JSON数据不存在");
        }
        test = GsonX.gson().fromJson(config, VipTest.class);
    }

    /**
     * 随机开启A或B测试用户
     * pass_a 或 pass_b 不大于0,则关闭对应的测试
     * @return A(TEST_A)或者B(TEST_B)测试用户
     */
    public int random() {
        int passA = test.getPass_a();
        int passB = test.getPass_b();

        // A non-positive pass turns that group off, and every user goes to the other group.
        if (passA <= 0) return TEST_B;
        if (passB <= 0) return TEST_A;

        // TEST_A comes out when the draw falls below passA, so its chance is passA / (passA + passB):
        // with 30 and 70, TEST_A comes out 30% of the time.
        return Math.random() * (passA + passB) < passA ? TEST_A : TEST_B;
    }

    /**
     * 测试A或B是否已开启
     * @param which {@link VipUtils#TEST_A or VipUtils#TEST_B}
     * @return 返回which参数对应的开关是否打开
     */
    public int testAB(int which) throws Exception {
        // Returns the requested group if its pass is positive, otherwise the other group; any
        // other value throws.
        switch (which) {
            case TEST_A :
                if (test.getPass_a() > 0) {
                    return TEST_A;
                }
                return TEST_B;
            case TEST_B :
                if (test.getPass_b() > 0) {
                    return TEST_B;
                }
                return TEST_A;
            default:
                throw new Exception("传入参数错误");
        }
    }
}
