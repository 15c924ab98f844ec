package com.selbelor.huayang.delivery.utils;

import java.util.List;
import java.util.function.BiFunction;

import org.apache.commons.collections.CollectionUtils;

/**
 * 利用函数式接口进行链条条件判断
 * <p>
 * 通过此方法可以动态创建条件传入 更改条件步骤顺序 删除或新增条件 从而可以对各种条件链条进行组合判断
 *
 * @param <T> 参数类型
 */
public class ChainJudgeUtil<T> {

    private Boolean flag;

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    /**
     * 链条判断
     *
     * @param chain   链条
     * @param target  参数对象1
     * @param targets 参数对象2
     * @return 链条非空且所有条件都满足时为 true，否则为 false
     */
    public Boolean execute(List<BiFunction<T, List<T>, Boolean>> chain, T target, List<T> targets) {
        if (CollectionUtils.isNotEmpty(chain)) {
            for (BiFunction<T, List<T>, Boolean> consumer : chain) {
                setFlag(consumer.apply(target, targets));
                if (!getFlag()) {
                    return getFlag();
                }
            }
            setFlag(true);
            return getFlag();
        }
        setFlag(false);
        return getFlag();
    }
}
