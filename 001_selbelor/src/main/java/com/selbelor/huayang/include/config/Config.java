/*
 * Groups named string keys plus two further values as public static, non-final fields so that
 * other code can refer to them by name.
 */
package com.selbelor.huayang.include.config;

public class Config {

    public static String APPROVAL_LOCK_KEY="include_approval_";

    public static String SEQ_LOCK_KEY="includeSeq_lock";

    public static String PUR_USER_KEY="purUser";

    public static String PUR_DEPART_CODE="1003";

    public static String PROCESS_KEY="include_approval_process";

    public static String PUR_IGNORE_KEY="purIgnore";

    public static String PUR_MANAGER_KEY="purManager";

    public static String PUR_LEADER_KEY="purLeader";

    public static String INCLUDE_SEQ_KEY="includeSeq";

    public static String COMPLETE_TIME="completeTime";

    public static String APPROVAL_USER="approvalUser";

    public static String TASK_MSG="taskMsg";

    public static String APPROVAL_STATUS="approvalStatus";


    /**
     * Boxed Integer, so arithmetic with it unboxes, and being non-final it can be reassigned at
     * run time.
     */
    public static Integer VAILD_DAY=5;


}
