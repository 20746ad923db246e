package app.compat;

import content.VoiceConfigurationContent;

public interface KeyValueStore {
    <T> String encodeValue(VoiceConfigurationContent<T> name, T value);

    Object decodeValue(String value, VoiceConfigurationContent name);
}
