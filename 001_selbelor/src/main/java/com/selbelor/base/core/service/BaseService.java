package com.selbelor.base.core.service;

import com.selbelor.base.core.entity.PageView;

import java.util.List;

/**
 * The CRUD service that every entity service extends: T the entity, E its example, K its key.
 */
public interface BaseService<T, E, K> {

	void addObj(T t);

	void deleteObjById(K id);

	void modifyObj(T t);

	T queryObjById(K id);

	List<T> queryAllObjByExample(E example);

	/**
	 * Takes only the example, so any paging settings must travel in it.
	 */
	PageView<T> queryObjByPage(E example);

	void deleteByExample(E example);
}
