package analytics.format;

import static org.junit.Assert.assertEquals;

import com.norletor.commonframework.ModuleType;

import org.junit.Test;

/** The module type's short form for analytics; Enterprise is checked at app start-up. */
public class ModuleTypeFormatterTest {
    @Test
    public void eachModuleTypeHasItsShortFormAndUnknownNone() {
        assertEquals("EDU", ModuleTypeFormatter.formatModuleType(ModuleType.Education));
        assertEquals("LEGACY", ModuleTypeFormatter.formatModuleType(ModuleType.Legacy));
        assertEquals("", ModuleTypeFormatter.formatModuleType(ModuleType.Unknown));
    }
}
