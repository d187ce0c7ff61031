package com.bm.xchange.toolkit.core.sensitive;

import java.util.Objects;

/**
 * On demand class for container of sensitive data to free memory quickly.
 * <p>
 * Clean data is ensured by the method {@link #close()} when the instance is automatically closed,
 * using an operator like <code>try () {...}</code>.
 * The cleanup is also ensured by the <tt>finalizer</tt> method completed by the garbage collector. But this cannot be predicted
 * and could be late.
 * <p>
 * You have to decide which kind of data will be behind the generic type <tt>T</tt>. This being the developer's responsibility
 * to define the appropriate cleanup method in {@link #closeInternal(Object)}.
 */
public abstract class SensitiveData<T> implements AutoCloseable {

    /**
     * The close state
     */
    private volatile boolean closed;
    /**
     * The sensitive data stored in safety
     */
    private T data;

    /**
     * Protected constructor for inherited {@link SensitiveData}.
     *
     * @param data The internal data which will be closed at {@link #close()} calling.
     */
    protected SensitiveData(T data) {
        // Null is rejected here, so closeInternal never receives null.
        this.data = Objects.requireNonNull(data);
    }

    /**
     * @return The data associated to this sensitive data object.
     * @throws IllegalStateException If data is already closed.
     */
    public T getData() {
        if (closed) {
            // After close the data reference is null, so the method throws rather than return it.
            throw new IllegalStateException();
        }
        return data;
    }

    /**
     * @return true if data were closed.
     */
    public boolean isClosed() {
        return closed;
    }

    @Override
    protected void finalize() {
        // Runs only when the GC collects the instance, so the timing is not guaranteed; call close
        // explicitly for prompt clearing.
        close();
    }

    /**
     * Clears the data once; also called by {@link #finalize()} when the GC collects this instance.
     */
    @Override
    public void close() {
        // closed is set only after closeInternal returns. If closeInternal throws, the instance
        // stays open with its data, and a later close tries again.
        if (!closed) {
            closeInternal(data);
            // Dropping the reference lets the cleared object be collected.
            data = null;
            closed = true;
        }
    }

    /**
     * Internal close method in which data must be cleared.
     * <p>
     * If T is array, value must be filled to nullify the sensitive data contents.
     *
     * @param internalData The internal data to close
     */
    protected abstract void closeInternal(T internalData);

}
