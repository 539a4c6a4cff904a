package com.taobao.de.aligame.http;

/**
 * Names one gateway call and the model class its JSON reply is parsed into.
 */
public final class RequestType {

    private final String name;
    private final Class<?> modelClass;

    /**
     * A null model class makes HttpManager return the raw JSONObject instead of a model.
     */
    public RequestType(String name, Class<?> modelClass) {
        this.name = name;
        this.modelClass = modelClass;
    }

    public final String getName() {
        return name;
    }

    public final Class<?> getModelClass() {
        return modelClass;
    }
}
