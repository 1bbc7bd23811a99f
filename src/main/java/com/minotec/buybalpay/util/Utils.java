package com.minotec.buybalpay.util;

import java.util.Random;

public class Utils {

    /**
     * salesName 中 wildCard 首字符最多出现一次时返回 true
     */
    public static boolean comPairStr(String salesName, String wildCard) {
        int comCount = 0;
        for (int i = 0; i < salesName.toCharArray().length; i++) {
            if (salesName.charAt(i) == wildCard.charAt(0)) {
                comCount++;
            }
        }
        if (comCount > 1) {
            return false;
        } else {
            return true;
        }
    }

    public static String getMerLevel(String str){
        String level = "";
        if("1".equals(str)){
            level = "员工";
        }else if("2".equals(str)){
            level = "店长";
        }else  if("3".equals(str)){
            level = "老板";
        }
        return level;
    }

    public static String getRandomNumberString(int length) {
        StringBuffer sb = new StringBuffer();
        Random rand = new Random();
        for (int i = 0; i < length; i++){
            int randNum = rand.nextInt(10);
            String tmp = "0123456789".substring(randNum, randNum + 1);
            sb.append(tmp);
        }
        return sb + "";
    }
}
