/*
 * When the annotation gives no explicit name, scanned beans are named by their fully qualified
 * class name rather than the short decapitalised form. Same-named classes in different packages
 * therefore get distinct names.
 */
package hone.core.context;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.AnnotationBeanNameGenerator;

public class HoneBeanNameGenerator extends AnnotationBeanNameGenerator {
    /*
     * (non-Javadoc)
     * 
     * @see org.springframework.context.annotation.AnnotationBeanNameGenerator#buildDefaultBeanName(org.springframework.
     * beans. factory.config.BeanDefinition)
     */
    @Override
    protected String buildDefaultBeanName(BeanDefinition definition) {
        return definition.getBeanClassName();
    }

}
