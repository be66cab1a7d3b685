/*
 * A BasePresenter2 whose result type is EntityResult<SpiderEntity>; it passes the given Executor
 * to its base and overrides toResult to wrap each entity in a new EntityResult.
 */
package app.popup;

import com.dalsaria.spider.provider.net.entity.SpiderEntity;
import com.dalsaria.spider.provider.net.response.EntityResult;

import app.presenter.BasePresenter2;
import app.thread.Executor;

public final class EntityPresenter extends BasePresenter2<EntityResult<SpiderEntity>> {
    public EntityPresenter(Executor executor) {
        super(executor);
    }

    @Override
    protected final EntityResult<SpiderEntity> toResult(SpiderEntity entity) {
        return new EntityResult<>(entity);
    }
}
