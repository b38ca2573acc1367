/*
 * Tests whether now falls strictly between a start and an end month-day. Both are placed in the
 * current year, and the end can be moved to the following year for ranges that wrap past December.
 */
package com.ixtafen.number.draw.modules.vip;

import android.util.Log;

import java.util.Calendar;
import java.util.Date;

public class DateRangeChecker {
    /**
     * Maps 1-based month numbers to Calendar's 0-based month values by index. A month of 0 or 13
     * throws ArrayIndexOutOfBoundsException.
     */
    private static  int [] monthArray=new int[]{0,1,2,3,4,5,6,7,8,9,10,11};
    /**
     *
     * @param startMonth 开始月份 1-12
     * @param startDay  开始天
     * @param endMonth  结束月份 1-12
     * @param endDay    结束天
     * @param isEndNextYear 结束是否跨年
     * @return true/false
     */
    public static boolean isMonthDayInRange(int startMonth, int startDay, int endMonth, int endDay,boolean isEndNextYear) {
        Calendar currentCalendar = Calendar.getInstance();
        int currentMonth = currentCalendar.get(Calendar.MONTH);
        int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        int currentYear = currentCalendar.get(Calendar.YEAR);


        // 设置日期对象的年月日为当前年月日
        currentCalendar.set(currentYear, currentMonth, currentDay);
        Log.d("DateRangeChecker","currentYear=="+currentYear+"     currentMonth=="+currentMonth+"     currentDay=="+currentDay);
        Calendar calendarStart=Calendar.getInstance();
        // set() replaces only the date fields, so start and end keep the time of day at which each
        // Calendar instance was created.
        calendarStart.set(currentYear,monthArray[startMonth-1],startDay);
        Date dateStart = calendarStart.getTime();
        Calendar calendarEnd=Calendar.getInstance();
        if(isEndNextYear){
            calendarEnd.set(currentYear+1,monthArray[endMonth-1],endDay
            );
        }else{
            calendarEnd.set(currentYear,monthArray[endMonth-1],endDay
                    );
        }
        Date dateEnd = calendarEnd.getTime();

        Date dateNow = currentCalendar.getTime();

        // Both comparisons are strict. For example, with start 12/1, end 1/5 and isEndNextYear
        // true, a call on day 20 of month 12 compares against 12/1 of this year and 1/5 of next
        // year and returns true.
        return dateNow.after(dateStart) && dateNow.before(dateEnd);
    }

}
