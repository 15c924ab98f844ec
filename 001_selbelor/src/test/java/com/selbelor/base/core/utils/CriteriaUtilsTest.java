/*
 * Drives CriteriaUtils with QueryParam lists and QueryParamWapper objects, then inspects the
 * Criterion entries that land on a bare example. Each parameter names a camel case property, a
 * condition word and a text value. The tests pin how the column name and SQL operator are formed,
 * how list and range values are split, which blank values are skipped, and which inputs throw
 * CommonException.
 */
package com.selbelor.base.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbelor.base.core.entity.BaseExample;
import com.selbelor.base.core.entity.BaseExample.Criterion;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules by which a client's query parameters become criteria of an example. */
class CriteriaUtilsTest {

    /**
     * Declares no column methods, so every criterion seen in these tests came from CriteriaUtils.
     */
    static class TestExample extends BaseExample<TestExample.Criteria> {
        @Override
        protected Criteria createCriteriaInternal() {
            return new Criteria();
        }

        static class Criteria extends BaseExample.GeneratedCriteria {
        }
    }

    private static QueryParam param(String property, String condition, String value) {
        QueryParam param = new QueryParam();
        param.setProperty(property);
        param.setCondition(condition);
        param.setValue(value);
        return param;
    }

    /**
     * Builds a fresh example on each call and returns the criteria of its first group, in the
     * order the params were given.
     */
    private static List<Criterion> criteriaOf(QueryParam... params) {
        TestExample.Criteria criteria = new TestExample().createCriteria();
        CriteriaUtils.addCriterion(criteria, Arrays.asList(params));
        return criteria.getCriteria();
    }

    @Test
    void singleValueConditionsNameTheColumnInUpperSnakeCase() {
        // Condition words are matched regardless of case: ge, Like and EqualTo all pass. Like
        // wraps the value in percent signs, so X becomes %X%.
        List<Criterion> list = criteriaOf(param("requestTime", "ge", "2024-01-01"),
                param("interfaceName", "Like", "SAP"), param("sapSupplierCode", "EqualTo", "S1"));
        assertEquals("REQUEST_TIME >=", list.get(0).getCondition());
        assertEquals("2024-01-01", list.get(0).getValue());
        assertEquals("INTERFACE_NAME like", list.get(1).getCondition());
        assertEquals("%SAP%", list.get(1).getValue());
        assertEquals("SAP_SUPPLIER_CODE =", list.get(2).getCondition());
        assertTrue(list.get(2).isSingleValue());
    }

    @Test
    void inAndBetweenSplitTheValueOnCommas() {
        // Elements are trimmed after splitting, so "1, 2,3" gives [1, 2, 3]. Between puts the
        // first part in value and the second in secondValue.
        List<Criterion> list = criteriaOf(param("status", "notIn", "1, 2,3"), param("qty", "between", "5,9"));
        assertEquals("STATUS not in", list.get(0).getCondition());
        assertTrue(list.get(0).isListValue());
        assertEquals(Arrays.asList("1", "2", "3"), list.get(0).getValue());
        assertEquals("QTY between", list.get(1).getCondition());
        assertEquals("5", list.get(1).getValue());
        assertEquals("9", list.get(1).getSecondValue());
        // Between with only one part throws instead of adding half a range.
        assertThrows(CommonException.class, () -> criteriaOf(param("qty", "between", "5")));
    }

    @Test
    void nullChecksTakeNoValueAndBlankValuesAddNothing() {
        // isNull takes no value. Eq with a single space and in with an empty string both add
        // nothing, so only one criterion results.
        List<Criterion> list = criteriaOf(param("finishTime", "isNull", null), param("id", "eq", " "),
                param("id", "in", ""));
        assertEquals(1, list.size());
        assertEquals("FINISH_TIME is null", list.get(0).getCondition());
        assertTrue(list.get(0).isNoValue());
    }

    @Test
    void unknownConditionsAndPropertiesThatAreNotNamesAreRefused() {
        assertThrows(CommonException.class, () -> criteriaOf(param("id", "startsWith", "a")));
        // A property containing spaces or operators is refused instead of being turned into a
        // column.
        assertThrows(CommonException.class, () -> criteriaOf(param("id = id or 1", "eq", "a")));
        TestExample example = new TestExample();
        QueryParamWapper wapper = new QueryParamWapper();
        // orderBy must be a bare property name, and orderType accepts only known directions.
        wapper.setOrderBy("id; drop table x");
        assertThrows(CommonException.class, () -> CriteriaUtils.addExample(example, wapper));
        wapper.setOrderBy("id");
        wapper.setOrderType("sideways");
        assertThrows(CommonException.class, () -> CriteriaUtils.addExample(example, wapper));
    }

    @Test
    void addExampleNarrowsEveryOrGroupAndTakesTheClientOrder() {
        TestExample example = new TestExample();
        example.setOrderByClause("CREATE_TIME DESC");
        // Two OR groups, each with one existing criterion; the parameter must be appended to both,
        // so it sits at index 1.
        example.createCriteria().addCriterion("A is null");
        example.or().addCriterion("B is null");
        QueryParamWapper wapper = new QueryParamWapper();
        wapper.setQueryParams(new ArrayList<>(Arrays.asList(param("projectId", "eq", "P1"))));
        wapper.setOrderBy("requestTime");
        wapper.setOrderType("desc");
        CriteriaUtils.addExample(example, wapper);
        for (TestExample.Criteria criteria : example.getOredCriteria()) {
            assertEquals("PROJECT_ID =", criteria.getCriteria().get(1).getCondition());
        }
        // The client's order replaces the existing clause, with the property in column form and
        // the direction upper-cased.
        assertEquals("REQUEST_TIME DESC", example.getOrderByClause());

        TestExample empty = new TestExample();
        // An example with no groups gets one created to carry the parameter.
        CriteriaUtils.addExample(empty, wapper);
        assertEquals(1, empty.getOredCriteria().size());
        assertEquals("P1", empty.getOredCriteria().get(0).getCriteria().get(0).getValue());
        TestExample untouched = new TestExample();
        // A null wrapper changes neither the groups nor the order clause.
        CriteriaUtils.addExample(untouched, null);
        assertTrue(untouched.getOredCriteria().isEmpty());
        assertNull(untouched.getOrderByClause());
    }
}
