/*
 * Registers a Thymeleaf dialect that rewrites the src of img and script tags and the href of link
 * tags. It runs after standard attribute processing. Each non-blank value is split into a path and
 * a trailing remainder. The path passes through the translator service and then the location
 * service, and the remainder is appended back. Both services come from the Spring context or fall
 * back to lambda defaults built in the bean method.
 */
package com.github.velvania.thymeleaf.dynamicurl.bootconf;

import java.net.URI;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.thymeleaf.context.ITemplateContext;
import org.thymeleaf.dialect.AbstractProcessorDialect;
import org.thymeleaf.engine.AttributeName;
import org.thymeleaf.model.IProcessableElementTag;
import org.thymeleaf.processor.IProcessor;
import org.thymeleaf.processor.element.AbstractAttributeTagProcessor;
import org.thymeleaf.processor.element.IElementTagStructureHandler;
import org.thymeleaf.templatemode.TemplateMode;

import com.github.velvania.thymeleaf.dynamicurl.service.DynamicResourceLocationService;
import com.github.velvania.thymeleaf.dynamicurl.service.ResourceTranslatorService;
import com.github.velvania.thymeleaf.dynamicurl.utils.InnerUtils;

@Configuration
public class DynamicResourceLocationDialectAutoConfiguration {

    @Bean
    public DynamicResourceLocationDialect dynamicResourceLocationDialect(
            ObjectProvider<DynamicResourceLocationService> locationService,
            ObjectProvider<ResourceTranslatorService> translatorService,
            @Value("${dynamicurl.server:}") String server) {
        return new DynamicResourceLocationDialect(
                locationService.getIfAvailable(() -> resourcePath -> server.isEmpty() ? resourcePath
                        : URI.create(server).resolve(resourcePath).toString()),
                translatorService.getIfAvailable(() -> (originPath, fragment) -> originPath));
    }

    public static class DynamicResourceLocationDialect extends AbstractProcessorDialect {

        private final DynamicResourceLocationService locationService;
        private final ResourceTranslatorService translatorService;

        public DynamicResourceLocationDialect(DynamicResourceLocationService locationService,
                ResourceTranslatorService translatorService) {
            // after th:src/th:href (Standard dialect: 1000)
            super("DynamicResourceLocation", null, 1100);
            this.locationService = locationService;
            this.translatorService = translatorService;
        }

        @Override
        public Set<IProcessor> getProcessors(String dialectPrefix) {
            // One processor per element and attribute pair; a new set is built on each call, and
            // the dialect prefix is not used.
            return Set.of(new ResourceLocationProcessor("img", "src"),
                    new ResourceLocationProcessor("script", "src"),
                    new ResourceLocationProcessor("link", "href"));
        }

        class ResourceLocationProcessor extends AbstractAttributeTagProcessor {

            ResourceLocationProcessor(String elementName, String attributeName) {
                // Matches the unprefixed attribute on the unprefixed element in HTML mode and
                // keeps the attribute, so doProcess overwrites its value instead of removing it.
                super(TemplateMode.HTML, null, elementName, false, attributeName, false, 1000, false);
            }

            @Override
            protected void doProcess(ITemplateContext context, IProcessableElementTag tag,
                    AttributeName attributeName, String attributeValue, IElementTagStructureHandler structureHandler) {
                // Blank values such as src="" are left untouched.
                if (StringUtils.isNotBlank(attributeValue)) {
                    String path = InnerUtils.getPurePath(attributeValue);
                    // Everything after the first path.length() characters is kept verbatim and
                    // re-appended after the rewritten URL, so if the path is js/app.js, a
                    // remainder like ?from=/x?y survives even when the translator changes the
                    // path.
                    String fragment = attributeValue.substring(path.length());
                    // Translation runs before location lookup, so the location service sees the
                    // translated path, and the translator also receives the fragment.
                    structureHandler.setAttribute(attributeName.getAttributeName(),
                            locationService.findRemoteUrl(translatorService.translatePath(path, fragment)) + fragment);
                }
            }
        }
    }
}
