/*
 * Forwards message operations to a MessageRepository and turns its asynchronous ResultCallback
 * results into calls on a MessageView or on Actions the caller passes in. The repository arrives
 * through the constructor. setView must be called before addMessage completes, because its
 * callbacks call the view directly.
 */
package com.dalsaria.msg.push.ui.presenter;

import com.dalsaria.msg.push.domain.message.contract.repository.MessageRepository;
import com.dalsaria.msg.push.domain.message.contract.view.MessageView;
import com.dalsaria.msg.push.util.callback.Action;
import com.dalsaria.msg.push.util.callback.ResultCallback;
import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;

public class MessagePresenter {

    private MessageRepository repository;

    private MessageView view;

    public MessagePresenter(MessageRepository repository) {
        this.repository = repository;
    }

    public void setView(MessageView messageView) {
        this.view = messageView;
    }

    public void addMessage(final MessageBean messageBean){
        String logMsg = "addMessage:" + messageBean.getId();
        repository.add(messageBean, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isOk) {
                // A false result is dropped, so the view hears only of successful adds and of
                // failures.
                if (isOk){
                    view.onMessageAdded(messageBean);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                view.onError(throwable);
            }
        });
    }

    public void checkMessageNotExists(MessageBean message, final Action ifNotExistsCallback, final Action ifExistsCallback){
        String logMsg = "checkMessageNotExists:" + message.getId();
        repository.checkNotExists(message, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isNotExists) {
                if (isNotExists){
                    ifNotExistsCallback.call();
                }else {
                    ifExistsCallback.call();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A failed lookup is treated as if the message exists, so the not-exists action
                // runs only on a definite true.
                ifExistsCallback.call();
            }
        });
    }

}
