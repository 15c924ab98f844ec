package com.selbelor.base.inquiry.utils;

import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.entity.PropertyValue;
import com.selbelor.base.inquiry.service.PropertyValueService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

/**
 * Keeps the property values of rows (ITarget.getPropertyValues) apart from the rows, by the row's id and
 * the kind of row (PropertyDefTplType code). Null rows in a list are passed over.
 */
public class PropertyValueUtils {

    /**
     * Looked up on each call, as this static utility gets no injected fields.
     */
    private static PropertyValueService service() {
        return SpringContextHolder.getOneBean(PropertyValueService.class);
    }

    /**
     * Leaves out null rows, null ids and repeats, so each id goes into the query once.
     */
    private static List<String> ids(List<? extends ITarget> list) {
        return list.stream().filter(Objects::nonNull).map(ITarget::getId).filter(Objects::nonNull).distinct()
                .collect(Collectors.toList());
    }

    /** loads the stored values of the rows into their getPropertyValues */
    public static void queryAndSetValue(List<? extends ITarget> list, String tplType) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        List<String> ids = ids(list);
        // With no usable id there is no query, and the rows keep their getPropertyValues
        // untouched.
        if (ids.isEmpty()) {
            return;
        }
        // One query for all the rows. The result is grouped by target id and handed out in memory.
        Map<String, List<PropertyValue>> byTarget = service().queryByTargetIds(ids, tplType).stream()
                .collect(Collectors.groupingBy(PropertyValue::getTargetId));
        for (ITarget target : list) {
            if (target == null || target.getId() == null) {
                continue;
            }
            // Each row with an id gets a new map, empty when nothing is stored. Earlier values on
            // the row are replaced, never merged.
            Map<String, String> values = new HashMap<>();
            for (PropertyValue value : byTarget.getOrDefault(target.getId(), new ArrayList<>())) {
                // If a code comes back twice for a row, the later one in the query result wins.
                values.put(value.getPropertyCode(), value.getPropertyValue());
            }
            target.setPropertyValues(values);
        }
    }

    /** stores the values of the rows (which must have their ids) */
    public static void addPropertyValue(List<? extends ITarget> list, String tplType) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        List<PropertyValue> values = new ArrayList<>();
        for (ITarget target : list) {
            // Rows without values add nothing, and what is already stored for them stays.
            if (target == null || MapUtils.isEmpty(target.getPropertyValues())) {
                continue;
            }
            target.getPropertyValues().forEach((code, text) -> {
                PropertyValue value = new PropertyValue();
                // Every call makes new ids, so calling this twice for a row stores its values
                // twice. Call deleteByExtenable first to replace them.
                value.setId(UUIDGenerator.generateUUID());
                // The row's id must be set before this call, or the values are stored with a null
                // target id.
                value.setTargetId(target.getId());
                value.setTplType(tplType);
                value.setPropertyCode(code);
                value.setPropertyValue(text);
                values.add(value);
            });
        }
        // One batch insert for all rows, skipped when no row has values.
        if (!values.isEmpty()) {
            service().addAll(values);
        }
    }

    /** removes the stored values of the rows with these ids */
    public static void deleteByExtenable(List<String> ids, String tplType) {
        // A null or empty id list calls nothing.
        if (CollectionUtils.isEmpty(ids)) {
            return;
        }
        service().deleteByTargetIds(ids, tplType);
    }
}
