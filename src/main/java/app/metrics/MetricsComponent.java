/*
 * Wires the metrics providers together from an application Context. Builder.build wraps the
 * executor, backend registry, package name and event store providers with CachedProviders.cached.
 * It then builds the scheduler, uploader and work initializer factories on top of those providers.
 * Finally it combines them into a MetricsProcessor, which is also wrapped with
 * CachedProviders.cached and stored as transportRuntimeProvider. The same eventStoreProvider
 * object is passed for several parameters of those factories.
 */
package app.metrics;

import android.content.Context;

import app.backends.BackendContextFactory;
import app.backends.BackendRegistryFactory;

import app.clock.EventClockFactory;
import app.clock.UptimeClockFactory;

import app.config.SchedulerConfigFactory;

import app.eventstore.DatabaseNameFactory;
import app.eventstore.EventStoreFactory;
import app.eventstore.PackageNameFactory;
import app.eventstore.SchemaVersionFactory;
import app.eventstore.SqlEventStore;

import app.inject.CachedProviders;
import app.inject.InstanceProvider;
import app.inject.ValueProvider;

import app.scheduler.DefaultSchedulerFactory;

import app.upload.UploaderFactory;
import app.upload.WorkInitializerFactory;

import app.workscheduling.WorkSchedulerFactory;

import java.util.concurrent.Executor;

public final class MetricsComponent extends ComponentBase
{
    public ValueProvider<Executor> executorProvider;
    public InstanceProvider contextProvider;
    public ValueProvider storageProvider;
    /**
     * Built from the context provider and the database name and schema version factories, then
     * passed into EventStoreFactory.
     */
    public androidx.viewpager2.widget.d_2 collectorFactory;
    /**
     * Holds the event store provider created in build.
     */
    public ValueProvider<SqlEventStore> uploaderProvider;
    /**
     * The end product of build; it wraps the MetricsProcessor built from the scheduler, uploader
     * and work initializer.
     */
    public ValueProvider<TransportRuntime> transportRuntimeProvider;
    public MetricsComponent()
    {
    }

    /**
     * applicationContext must be set before build is called.
     */
    public static final class Builder
    {
        public Context applicationContext;
        public final MetricsComponent build()
        {
            // Without a context, build throws IllegalStateException with the message
            // "android.content.Context must be set".
            if (this.applicationContext != null)
            {
                final MetricsComponent metricsComponent = new MetricsComponent();
                // The scheduler, uploader and work initializer all receive this executor provider.
                metricsComponent.executorProvider = CachedProviders.cached(ExecutorFactory.InstanceHolder.INSTANCE);
                final InstanceProvider contextProvider = new InstanceProvider<>(this.applicationContext);
                metricsComponent.contextProvider = contextProvider;
                final EventClockFactory eventClock = EventClockFactory.InstanceHolder.INSTANCE;
                final UptimeClockFactory uptimeClock = UptimeClockFactory.InstanceHolder.INSTANCE;
                final BackendContextFactory backendContextFactory = new BackendContextFactory(contextProvider);
                // The backend registry factory gets both the raw context provider and a
                // BackendContextFactory built on the same provider.
                metricsComponent.storageProvider = CachedProviders.cached(new BackendRegistryFactory(contextProvider, backendContextFactory));
                final DatabaseNameFactory databaseName = DatabaseNameFactory.InstanceHolder.INSTANCE;
                final SchemaVersionFactory schemaVersion = SchemaVersionFactory.InstanceHolder.INSTANCE;
                metricsComponent.collectorFactory = new androidx.viewpager2.widget.d_2(contextProvider, databaseName, schemaVersion);
                final ValueProvider packageNameProvider = CachedProviders.cached(new PackageNameFactory(contextProvider));
                // The event store draws on collectorFactory and the cached package name provider.
                final ValueProvider eventStoreProvider = CachedProviders.cached(new EventStoreFactory(metricsComponent.collectorFactory, packageNameProvider));
                metricsComponent.uploaderProvider = eventStoreProvider;
                final SchedulerConfigFactory schedulerConfig = new SchedulerConfigFactory(eventClock);
                // WorkSchedulerFactory is set up by assigning its fields rather than through a
                // constructor. It gets the context, the event store, a scheduler config built on
                // the event clock, and the uptime clock.
                final WorkSchedulerFactory workScheduler = new WorkSchedulerFactory();
                workScheduler.contextProvider = contextProvider;
                workScheduler.eventStoreProvider = eventStoreProvider;
                workScheduler.configProvider = schedulerConfig;
                workScheduler.clockProvider = uptimeClock;
                final ValueProvider<Executor> executorProvider = metricsComponent.executorProvider;
                final ValueProvider storageProvider = metricsComponent.storageProvider;
                // eventStoreProvider fills two of the scheduler's parameters.
                final DefaultSchedulerFactory scheduler = new DefaultSchedulerFactory(executorProvider, storageProvider, workScheduler, eventStoreProvider, eventStoreProvider);
                // eventStoreProvider fills three of the uploader's parameters, and the uploader
                // also receives the same workScheduler as the scheduler.
                final UploaderFactory uploader = new UploaderFactory(contextProvider, storageProvider, eventStoreProvider, workScheduler, executorProvider, eventStoreProvider, eventStoreProvider);
                final WorkInitializerFactory workInitializer = new WorkInitializerFactory(executorProvider, eventStoreProvider, workScheduler, eventStoreProvider);
                // Every factory built above reaches the runtime only through this
                // MetricsProcessor.
                metricsComponent.transportRuntimeProvider = CachedProviders.cached(new MetricsProcessor(scheduler, uploader, workInitializer));
                return metricsComponent;
            }
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
    }
}
