package com.sysalin.battleroyale.Util;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A command that, after its delay, subscribes on the io scheduler to the Observable that request
 * makes from parameterObj. The first item (or null when the Observable completes empty) goes to
 * onResponse, an error to onError, both on the main thread and only once. Callers that want a
 * retry start a new command with a delay from these callbacks.
 */
public class CommandForObservableRequest<TResponse, TParam> extends Command {
    public interface Request<TResponse, TParam> {
        Observable<TResponse> run(TParam parameterObj);
    }

    public interface OnResponse<TResponse, TParam> {
        void run(CommandForObservableRequest<TResponse, TParam> command, TResponse response);
    }

    public interface OnError<TResponse, TParam> {
        void run(CommandForObservableRequest<TResponse, TParam> command, Throwable error);
    }

    public final TParam parameterObj;
    private TResponse response;
    private Throwable error;
    private Disposable disposable;

    public CommandForObservableRequest(int delay, Request<TResponse, TParam> request,
                                       OnResponse<TResponse, TParam> onResponse, OnError<TResponse, TParam> onError) {
        this(delay, null, request, onResponse, onError);
    }

    @SuppressWarnings("unchecked")
    public CommandForObservableRequest(int delay, TParam parameterObj, Request<TResponse, TParam> request,
                                       OnResponse<TResponse, TParam> onResponse, OnError<TResponse, TParam> onError) {
        super(delay, (command) -> {
            CommandForObservableRequest<TResponse, TParam> self = (CommandForObservableRequest<TResponse, TParam>) command;
            self.disposable = Observable.defer(() -> request.run(self.parameterObj))
                    .subscribeOn(Schedulers.io())
                    .subscribe((item) -> {
                        self.response = item;
                        self.finish(true);
                    }, (e) -> {
                        self.error = e;
                        self.finish(false);
                    }, () -> self.finish(true));
        }, (command, success) -> {
            CommandForObservableRequest<TResponse, TParam> self = (CommandForObservableRequest<TResponse, TParam>) command;
            if (success) {
                onResponse.run(self, self.response);
            } else {
                onError.run(self, self.error);
            }
        });
        this.parameterObj = parameterObj;
    }

    @Override
    public synchronized void cancel() {
        super.cancel();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
