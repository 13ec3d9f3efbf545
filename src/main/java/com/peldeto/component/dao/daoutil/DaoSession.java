/*
 * Gives one session its own copy of each DAO's config, with an identity scope of the chosen type,
 * and builds the three DAOs on those copies. registerDao links each entity class to its DAO, so
 * the base session's generic entity calls can find the right one. clear empties the three identity
 * caches without touching the database.
 */
package com.peldeto.component.dao.daoutil;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.peldeto.component.bean.usercenter.login.LimitClaims;
import com.peldeto.component.bean.mapservice.PoiBean;
import com.peldeto.component.bean.velservices.MenuBean;

/**
 * The session of the DAOs above, in the form greenDAO's generator gives.
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig limitClaimsDaoConfig;
    private final DaoConfig poiBeanDaoConfig;
    private final DaoConfig menuBeanDaoConfig;

    private final LimitClaimsDao limitClaimsDao;
    private final PoiBeanDao poiBeanDao;
    private final MenuBeanDao menuBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that the identity scope belongs to this session alone; sessions made from the
        // same master share no cached entities.
        limitClaimsDaoConfig = daoConfigMap.get(LimitClaimsDao.class).clone();
        limitClaimsDaoConfig.initIdentityScope(type);

        poiBeanDaoConfig = daoConfigMap.get(PoiBeanDao.class).clone();
        poiBeanDaoConfig.initIdentityScope(type);

        menuBeanDaoConfig = daoConfigMap.get(MenuBeanDao.class).clone();
        menuBeanDaoConfig.initIdentityScope(type);

        // Each DAO is built on the prepared copy, so it uses the scope set just above.
        limitClaimsDao = new LimitClaimsDao(limitClaimsDaoConfig, this);
        poiBeanDao = new PoiBeanDao(poiBeanDaoConfig, this);
        menuBeanDao = new MenuBeanDao(menuBeanDaoConfig, this);

        registerDao(LimitClaims.class, limitClaimsDao);
        registerDao(PoiBean.class, poiBeanDao);
        registerDao(MenuBean.class, menuBeanDao);
    }
    
    /**
     * Only the caches are emptied and stored rows stay. Entities loaded before the clear are
     * separate objects from the ones loaded after it.
     */
    public void clear() {
        limitClaimsDaoConfig.clearIdentityScope();
        poiBeanDaoConfig.clearIdentityScope();
        menuBeanDaoConfig.clearIdentityScope();
    }

    public LimitClaimsDao getLimitClaimsDao() {
        return limitClaimsDao;
    }

    public PoiBeanDao getPoiBeanDao() {
        return poiBeanDao;
    }

    public MenuBeanDao getMenuBeanDao() {
        return menuBeanDao;
    }

}
