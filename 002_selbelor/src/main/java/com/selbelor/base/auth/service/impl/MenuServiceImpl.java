/*
 * Manages menu records: it creates and updates them with code-length and code-uniqueness checks,
 * deletes a menu subtree together with its operators and buttons, and serves cached queries. The
 * main path builds a role-filtered menu tree. Menu ids granted to the current roles restrict the
 * query unless those roles include the system manager role. Target-role grants mark each menu as
 * authorized, and flat rows are linked into a tree under parent id "1". The tree is then pruned
 * against the company main account's grants and sorted. Writes evict the whole "menu" cache, reads
 * are cached with keys from the "redisKeyGenerator" bean, and queryMenuTip reuses the same role
 * filter so tip generator beans can annotate matching menus.
 */
package com.selbelor.base.auth.service.impl;

import com.selbelor.base.auth.dao.MenuMapper;
import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.auth.entity.MenuExample;
import com.selbelor.base.auth.entity.OperatorExample;
import com.selbelor.base.auth.entity.RoleRight;
import com.selbelor.base.auth.entity.RoleRightExample;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.service.ButtonService;
import com.selbelor.base.auth.service.IMenuTipGenerator;
import com.selbelor.base.auth.service.MenuService;
import com.selbelor.base.auth.service.OperatorService;
import com.selbelor.base.auth.service.RoleRightService;
import com.selbelor.base.auth.utils.AuthConstant;
import com.selbelor.base.auth.utils.MenuComparator;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dao.CompanyRoleMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MenuServiceImpl implements MenuService {

    /** 删除菜单树时的最大递归调用次数 */
    private static final int MAX_CALLCOUNT = 5;

    @Resource
    private MenuMapper menuMapper;
    
    @Resource
    private RoleRightService roleRightService;

    @Resource
    private OperatorService operatorService;

    @Resource
    private ButtonService buttonService;
    
    @Resource
    protected CompanyUserRefService companyUserRefService;
    
    @Resource
    private CompanyRoleMapper companyRoleMapper;
    
    @Resource
    protected CompanyService companyService;
    
    @Override
    @Transactional
    @CacheEvict(value = "menu" ,allEntries = true)
    public void addObj(Menu menu){
        // These assertions run before the length checks and the uniqueness query, so a missing
        // code fails with its own message.
        Assert.isNotNull(menu,"菜单数据不能为空");
        Assert.isNotBlank(menu.getMenuCode(),"菜单编码不能为空");
        Assert.isNotBlank(menu.getMenuName(),"菜单名称不能为空");
        Assert.isNotBlank(menu.getMenuType(),"菜单类型不能为空");
        // Lengths are counted in Java chars: a 30-character code passes and a 31-character one
        // fails.
        if(menu.getMenuCode().length() > 30) {
            throw new CommonException("菜单栏目代码长度不能超过30", "length_canot_exceed",new Object[] {"菜单栏目代码","30"});
        }
        if(menu.getMenuName().length() > 100) {
            throw new CommonException("名称长度不能超过100", "length_canot_exceed",new Object[] {"名称","100"});
        }
        // Any existing row with the same code blocks the insert, whatever its type or parent.
        MenuExample menuExample = new MenuExample();
        menuExample.createCriteria().andMenuCodeEqualTo(menu.getMenuCode());
        if(menuMapper.countByExample(menuExample) > 0){
            throw new CommonException("菜单code值已存在", "base_is_exists",new Object[] {"code值"});
        }
        menuMapper.insertSelective(menu);
    }

    @Override
    @CacheEvict(value = "menu" ,allEntries = true)
    public void deleteObjById(String menuId){
    	// Depth counting starts at 0 because the helper increments before it compares.
    	deleteChildrenMenu(menuId, 0);
    }

    @Override
    @Transactional
    @CacheEvict(value = "menu" ,allEntries = true)
    public void modifyObj(Menu menu){
        Assert.isNotBlank(menu.getId(),"菜单id不能为空");
        if (menu.getMenuCode().length() > 30) {
            throw new CommonException("菜单栏目代码长度不能超过30", "length_canot_exceed",new Object[] {"菜单栏目代码","30"});
        }
        if (menu.getMenuName().length() > 100) {
            throw new CommonException("名称长度不能超过100", "length_canot_exceed",new Object[] {"名称","100"});
        }
        if(StringUtils.isNotBlank(menu.getMenuCode())){
            MenuExample menuExample = new MenuExample();
            // The uniqueness check excludes the row being edited, so saving a menu with its own
            // unchanged code passes.
            menuExample.createCriteria().andMenuCodeEqualTo(menu.getMenuCode()).andIdNotEqualTo(menu.getId());
            if(menuMapper.countByExample(menuExample) > 0){
                throw new CommonException("菜单code值已存在", "base_is_exists",new Object[] {"code值"});
            }
        }
        // Clearing the type makes the selective update skip that column, so a menu's type stays as
        // it was when created.
        menu.setMenuType(null);
        menuMapper.updateByPrimaryKeySelective(menu);
    }
    
    @Override
    @Cacheable(value = "menu" ,keyGenerator = "redisKeyGenerator")
    public Menu queryObjById(String id){
        return menuMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "menu" ,keyGenerator = "redisKeyGenerator")
    public List<Menu> queryAllObjByExample(MenuExample example) {        
        return menuMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "menu" ,keyGenerator = "redisKeyGenerator")
    public PageView<Menu> queryObjByPage(MenuExample example){
        // The example must carry a PageView; it is filled with this page's rows and returned as
        // the result.
        PageView<Menu> pageView = example.getPageView();
        List<Menu> list = menuMapper.selectByExampleByPage(example);
        pageView.setQueryResult(list);
        return pageView;
    }

    /**
     * 删除当前菜单和所有字菜单
     *
     * @param menuId
     * @param callCount
     *            防止无限递归调用，暂设置调用5次后停止
     */
    private void deleteChildrenMenu(String menuId, int callCount) {
        // Pre-increment: the first call goes from 0 to 1, and a menu reached at depth 5 is still
        // deleted, but its children would be at depth 6 and are skipped.
        if (++callCount <= MAX_CALLCOUNT) {
            MenuExample menuExample = new MenuExample();
            menuExample.createCriteria().andParentIdEqualTo(menuId);
            menuExample.setOrderByClause("sort_no ASC");
            List<Menu> menuChildren = menuMapper.selectByExample(menuExample);
            // Children are removed before their parent, depth first, in sort_no order.
            for (Menu subMenu : menuChildren) {
                // 遍历子菜单的子菜单
                deleteChildrenMenu(subMenu.getId(), callCount);
            }
            // After the menu row is deleted, the operator records and buttons keyed by the same
            // menu id are removed too.
            menuMapper.deleteByPrimaryKey(menuId);
            OperatorExample operatorExample = new OperatorExample();
            operatorExample.createCriteria().andMenuIdEqualTo(menuId);
            operatorService.deleteByExample(operatorExample);
            buttonService.deleteObjByMenuId(menuId);
        }
    }

	@Cacheable(value = "menu" ,keyGenerator = "redisKeyGenerator")
	public List<Menu> queryAllMenuWithAuthRoleIds(List<String> currentRoleIds,List<String> targetRoleIds, String menuType) {
		if (CollectionUtils.isEmpty(currentRoleIds)) {
			throw new CommonException("当前的角色为空");
		}
		if (StringUtils.isBlank(menuType)) {
			throw new CommonException("菜单类型不能为空");
		}

		// 1.构造查询条件
		MenuExample menuExample = new MenuExample();
		MenuExample.Criteria criteria = menuExample.createCriteria();
		criteria.andMenuTypeEqualTo(menuType);
		// 1.1非系统管理员的情况
		if (!currentRoleIds.contains(AuthConstant.SYS_MANAGER_ROLE.getId())) {
			List<String> currentMenus = queryMenuIdByRoleId(currentRoleIds, menuType);
			if(CollectionUtils.isEmpty(currentMenus)){
				return null;
			}else {
				criteria.andIdIn(currentMenus);
			}
		}
		// 2.查询出目前有权限的menu
		List<Menu> currentMenus = queryAllObjByExample(menuExample);
		if (CollectionUtils.isEmpty(currentMenus)) {
			return null;
		}
		// 3.过滤授权角色
		// 非超级管理员并且不是加载当前用户的情况，需要进行过滤
		if (!targetRoleIds.contains(AuthConstant.SYS_MANAGER_ROLE.getId())
				&& currentRoleIds.equals(targetRoleIds) == false) {
			List<String> targetMenuId = queryMenuIdByRoleId(targetRoleIds, menuType);
			for (Menu menu : currentMenus) {
				menu.setAuthorized(targetMenuId.contains(menu.getId()));
			}
		}
		// 5.拼接成树形结构
		List<Menu> allMenu = new ArrayList<>();
		// Only menus whose parent id is "1" become roots, so a menu whose ancestors are missing
		// from the result never reaches the tree.
		for (Menu menu : currentMenus) {
			// parentId为"1"的是一级菜单
			if ("1".equals(menu.getParentId())) {
				allMenu.add(menu);
				List<Menu> children = findChildren(menu, currentMenus);  //找到当前菜单的所有的孩子
				menu.setChildren(children);
			}
		}
		// 6.按公司主账号的权限过滤菜单
		filterMenuBasedOnMain(allMenu, menuType);
		Collections.sort(allMenu, new MenuComparator());  //树菜单进行排序
		// 7.加载按钮和操作权限的数据
		buttonService.setAuthDataInMenu(currentMenus, currentRoleIds, targetRoleIds);
		operatorService.setAuthDataInMenu(currentMenus, currentRoleIds, targetRoleIds);
		return allMenu;
	}
	
	/**
	 * For each node, the whole flat list is scanned for children, so the cost grows with the
	 * square of the menu count. Recursion stops at nodes with no children in the list, and each
	 * level is sorted with MenuComparator.
	 */
	private List<Menu> findChildren(Menu parent,List<Menu> currentMenus){
		List<Menu> allMenu = new ArrayList<>();
		for(Menu child:currentMenus){
			if(parent.getId().equals(child.getParentId())){
				allMenu.add(child);
				List<Menu> children = findChildren(child, currentMenus);  //找到当前菜单的所有的孩子
				child.setChildren(children);
			}
		}
		Collections.sort(allMenu, new MenuComparator());  //树菜单进行排序
		return allMenu;
	}

    @Cacheable(value = "menu" ,keyGenerator = "redisKeyGenerator")
	public List<Menu> queryAuthedMenuForRoleIds(List<String> roleIds, String menuType) {
		// Passing the same list as both current and target roles makes them equal, so no
		// authorized flags are set.
		return queryAllMenuWithAuthRoleIds(roleIds, roleIds, menuType);
	}
    
    /**
     * Maps role-right rows of the given type to their key ids, which are menu ids here. An id
     * repeats if several roles grant the same menu.
     */
    private List<String> queryMenuIdByRoleId(List<String> roleId, String menuType){
    	RoleRightExample roleRightExample = new RoleRightExample();
    	roleRightExample.createCriteria().andRoleIdIn(roleId).andTypeEqualTo(menuType);
    	List<RoleRight> roleRightList = roleRightService.queryAllObjByExample(roleRightExample);
    	List<String> authMenuIds = new ArrayList<>();
    	for(RoleRight roleRight: roleRightList){
    		authMenuIds.add(roleRight.getKeyId());
    	}
    	return authMenuIds;
    }

    @Override
    @CacheEvict(value = "menu" ,allEntries = true)
    public void deleteByExample(MenuExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Requires at least one criteria group, so an empty example cannot delete every menu.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        this.menuMapper.deleteByExample(example);
    }


    @CacheEvict(value = "menu" ,allEntries = true)
	@Transactional
	public void addAll(List<Menu> list) {
		// A null or empty list does nothing; otherwise every insert shares one transaction, so a
		// failing record rolls back the earlier ones.
		if(!CollectionUtils.isEmpty(list)){
			list.forEach(record -> {
				this.menuMapper.insertSelective(record);
			});
		}
	}

	public List<Menu> queryMenuTip(List<String> roleIdList, String menuType) {
		if(CollectionUtils.isEmpty(roleIdList)){
			return null;
		}
		// Tip generators are looked up in the Spring context on each call, and with none
		// registered the method returns null.
		Map<String, IMenuTipGenerator> beans = SpringContextHolder.getBeans(IMenuTipGenerator.class);
		if(MapUtils.isEmpty(beans)){
			return null;
		}
		List<IMenuTipGenerator> tipGenerators = beans.entrySet().stream().map(record->record.getValue()).collect(Collectors.toList());
		// 1.构造查询条件
		MenuExample menuExample = new MenuExample();
		MenuExample.Criteria criteria = menuExample.createCriteria();
		criteria.andMenuTypeEqualTo(menuType);
		// 1.1非系统管理员的情况
		if (!roleIdList.contains(AuthConstant.SYS_MANAGER_ROLE.getId())) {
			List<String> menuList = queryMenuIdByRoleId(roleIdList, menuType);
			if(CollectionUtils.isEmpty(menuList)){
				return null;
			}else {
				criteria.andIdIn(menuList);
			}
		}
		// 2.查询出目前有权限的menu
		List<Menu> menuList = queryAllObjByExample(menuExample);
		if (CollectionUtils.isEmpty(menuList)) {
			return null;
		}
		List<Menu> finalMenuList = menuList;
		// Generators run from highest to lowest priority, and each matching generator overwrites
		// the tip. If generators with priorities 10 and 1 both match a menu, the one with priority
		// 1 writes last and its tip is kept.
		tipGenerators.stream()
				.sorted(Comparator.comparing(IMenuTipGenerator::getPriority).reversed())
				.forEach(tipGenerator-> finalMenuList.stream()
						.filter(menu->tipGenerator.isMatchMenuCode(menu.getMenuCode()))
						.forEach(menu->menu.setTip(tipGenerator.generate(menu))));
		finalMenuList.stream().filter(menu->StringUtils.isNotBlank(menu.getTip()));
		return finalMenuList;
	}

	public void filterMenuBasedOnMain(List<Menu> currentMenus,String menuType){
    	// A login user is required. Companies accepted by isSupCompany skip the filtering, and so
    	// does the company's main account.
    	User loginUser = SpringSecurityUtils.getLoginUser();
		String companyId = companyUserRefService.queryCompanyIdOfUser(loginUser.getId());
		if(isSupCompany(companyId)){    //如果是主公司，全部显示
			return;
		}
    	com.selbelor.base.core.entity.user.User user = companyUserRefService.queryMainUserOfCompany(companyId);
    	if(loginUser.getLoginName().equals(user.getLoginName())){ //公司主账号，跳过
    		return;
    	}
    	List<String> userIds = new ArrayList<>();
    	userIds.add(user.getId());
    	// Collects the main account's role ids and then the menu ids those roles are granted for
    	// this menu type.
    	List<String> roleIds = companyRoleMapper.selectByUserIds(userIds).stream().map(record-> record.getId()).collect(Collectors.toList());
    	List<String> mainMenuIds = queryMenuIdByRoleId(roleIds, menuType);
    	
		// Flattens the tree into ids, keeps only ids the main account is also granted, and prunes
		// everything else. For example, with tree ids {m1, m2, m3} and main grants {m1, m3}, m2
		// and its subtree are removed.
		List<String> currentMenuIds = iterationMenu(currentMenus).stream().map(record->record.getId()).collect(Collectors.toList());
		if(CollectionUtils.isNotEmpty(currentMenuIds)){
			currentMenuIds.removeIf(next -> !mainMenuIds.contains(next));
			iterationRemoveMenu(currentMenus, currentMenuIds);
		}
    }

    /**
     * Pre-order, depth-first flattening. Every node's children list must be non-null because it is
     * iterated directly; the tree builder always sets one.
     */
    public List<Menu> iterationMenu(List<Menu> allMenu){
		Iterator<Menu> iterator = allMenu.iterator();
		List<Menu> allMenu2 = new ArrayList<>();
		while (iterator.hasNext()){
			Menu next = iterator.next();
			allMenu2.add(next);
			allMenu2.addAll(iterationMenu(next.getChildren()));
		}
		return allMenu2;
	}
	
	/**
	 * Removes nodes through the iterator, so the list can change while it is being walked.
	 * Children of a removed node are not visited.
	 */
	public void iterationRemoveMenu(List<Menu> allMenu,List<String> currentMenuIds){
		Iterator<Menu> iterator = allMenu.iterator();
		while (iterator.hasNext()){
			Menu next = iterator.next();
			if(!currentMenuIds.contains(next.getId())){
				iterator.remove();
			}else if(CollectionUtils.isNotEmpty(next.getChildren())) {
				iterationRemoveMenu(next.getChildren(), currentMenuIds);
			}
		}
		
	}
	
	/**
	 * Returns true for the project's root company and for any company returned by
	 * queryChildCompany for that root; the current id is compared to each child's id in turn.
	 */
	public boolean isSupCompany(String currentCompanyId){
		String rootCompanyId = ProjectUtils.getProject().getCompanyId();
		if(rootCompanyId.equals(currentCompanyId)){
			return true;
		}
		List<Company> childern = companyService.queryChildCompany(rootCompanyId);
		if(CollectionUtils.isEmpty(childern)){   //没有子公司，肯定不是主公司
			return false;
		}
		for(Company company:childern){
			if(company.getId().equals(currentCompanyId)){
				return true;
			}
		}
		return false;
	}
	
}
