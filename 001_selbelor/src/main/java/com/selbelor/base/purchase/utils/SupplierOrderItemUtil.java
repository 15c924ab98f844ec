/*
 * Decides whether an order line may be added to a delivery order. Each judge is a function of the
 * candidate line and the lines already on the order, and it returns a WhetherTogether. Two judges
 * are written out by hand: one refuses a line whose order and line numbers are already present,
 * and one refuses a line of the same material at another price. The others are built by same() and
 * refuse any difference in one string field. execute() stops at the first refusal, so the order of
 * the judge list decides which message the caller sees.
 */
package com.selbelor.base.purchase.utils;

import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.vo.WhetherTogether;

import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.apache.commons.lang3.StringUtils;

/**
 * The rules by which an order line may join the lines already on a delivery order (合单). Each judge
 * compares the candidate with every line on the order and answers with the first difference.
 */
public class SupplierOrderItemUtil {

    /**
     * One shared pass result with a null message, returned by every judge and by execute when
     * nothing refuses.
     */
    private static final WhetherTogether OK = new WhetherTogether(true, null);

    /** the same order line may not stand twice on a delivery order */
    public static final BiFunction<SupplierOrderItem, List<SupplierOrderItem>, WhetherTogether> poJudge =
            (candidate, items) -> {
                // An empty list of lines passes this judge and every other one, since there is
                // nothing to compare with.
                for (SupplierOrderItem item : items) {
                    // StringUtils.equals counts two nulls as equal, so two lines that both have
                    // null order and line numbers count as the same line.
                    if (StringUtils.equals(candidate.getOrderNo(), item.getOrderNo())
                            && StringUtils.equals(candidate.getOrderItemNo(), item.getOrderItemNo())) {
                        return new WhetherTogether(false, String.format("订单 %s 行项 %s 已在送货单上",
                                candidate.getOrderNo(), candidate.getOrderItemNo()));
                    }
                }
                return OK;
            };

    /** one material is delivered at one price */
    public static final BiFunction<SupplierOrderItem, List<SupplierOrderItem>, WhetherTogether> priceAndMaterialJudge =
            (candidate, items) -> {
                for (SupplierOrderItem item : items) {
                    // Lines of other materials are skipped. For example, if material M is on the
                    // order at price p, a candidate M at p passes and a candidate M at any price
                    // that compares unequal is refused.
                    if (StringUtils.equals(candidate.getMaterialCode(), item.getMaterialCode())
                            && !samePrice(candidate, item)) {
                        return new WhetherTogether(false, String.format("订单 %s 行项 %s 物料 %s 价格不同，不能合单",
                                candidate.getOrderNo(), candidate.getOrderItemNo(), candidate.getMaterialCode()));
                    }
                }
                return OK;
            };

    public static final BiFunction<SupplierOrderItem, List<SupplierOrderItem>, WhetherTogether> sapCodeJudge =
            same(SupplierOrderItem::getSapSupCompanyCode, "供应商编码");

    public static final BiFunction<SupplierOrderItem, List<SupplierOrderItem>, WhetherTogether> orderTypeJudge =
            same(SupplierOrderItem::getOrderType, "订单类型");

    public static final BiFunction<SupplierOrderItem, List<SupplierOrderItem>, WhetherTogether> loggrJudge =
            same(SupplierOrderItem::getLoggr, "仓管组");

    public static final BiFunction<SupplierOrderItem, List<SupplierOrderItem>, WhetherTogether> bstaeJudge =
            same(SupplierOrderItem::getBstae, "确认控制");

    public static final BiFunction<SupplierOrderItem, List<SupplierOrderItem>, WhetherTogether> currencyJudge =
            same(SupplierOrderItem::getCurrency, "币种");

    public static final BiFunction<SupplierOrderItem, List<SupplierOrderItem>, WhetherTogether> assistMaterialJudge =
            same(SupplierOrderItem::getAssistMaterial, "辅料标识");

    /**
     * Runs the judges in turn; the first that refuses gives the answer.
     */
    public static WhetherTogether execute(List<BiFunction<SupplierOrderItem, List<SupplierOrderItem>, WhetherTogether>> judges,
            SupplierOrderItem candidate, List<SupplierOrderItem> items) {
        // Judges run in list order, so an empty list always passes and a judge placed earlier
        // gives its message first.
        for (BiFunction<SupplierOrderItem, List<SupplierOrderItem>, WhetherTogether> judge : judges) {
            WhetherTogether result = judge.apply(candidate, items);
            // The Boolean flag is unboxed here, so every judge must return a non-null flag.
            if (!result.getFlag()) {
                return result;
            }
        }
        return OK;
    }

    /**
     * Prices are compared with compareTo rather than equals, so any two values that compareTo
     * rates as equal count as the same price.
     */
    private static boolean samePrice(SupplierOrderItem a, SupplierOrderItem b) {
        if (a.getPrice() == null || b.getPrice() == null) {
            // With at least one price null, == is true only when both are null, so a null price
            // never matches a set one.
            return a.getPrice() == b.getPrice();
        }
        return a.getPrice().compareTo(b.getPrice()) == 0;
    }

    /**
     * Builds a judge that refuses the candidate when the chosen field differs from that of any
     * line on the order. name only goes into the message.
     */
    private static BiFunction<SupplierOrderItem, List<SupplierOrderItem>, WhetherTogether> same(
            Function<SupplierOrderItem, String> field, String name) {
        return (candidate, items) -> {
            for (SupplierOrderItem item : items) {
                // defaultString turns null into an empty string before the comparison, so a null
                // field and an empty field agree; for example, a null currency on the candidate
                // matches "" on the order.
                if (!Objects.equals(StringUtils.defaultString(field.apply(candidate)),
                        StringUtils.defaultString(field.apply(item)))) {
                    return new WhetherTogether(false, String.format("订单 %s 行项 %s 与送货单上的行项%s不同，不能合单",
                            candidate.getOrderNo(), candidate.getOrderItemNo(), name));
                }
            }
            return OK;
        };
    }
}
